/*
 * Carries CategoryRepository as a reflected type for keying registrar lookups.
 */
package com.teltavik.domain

import fenvidex.domain.category.repository.CategoryRepository
import uy.kohesive.injekt.api.FullTypeReference

class CategoryRepositoryTypeRef () : FullTypeReference<CategoryRepository>()
