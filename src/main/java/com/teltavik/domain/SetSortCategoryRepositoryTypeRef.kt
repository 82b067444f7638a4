/*
 * Names CategoryRepository as a reflected type for the SetSortModeForCategory lookup.
 */
package com.teltavik.domain

import fenvidex.domain.category.repository.CategoryRepository
import uy.kohesive.injekt.api.FullTypeReference

class SetSortCategoryRepositoryTypeRef () : FullTypeReference<CategoryRepository>()
