/*
 * Represents the category screen as either loading or loaded categories with an optional dialog.
 */
package com.teltavik.fenvidex.ui.category

import fenvidex.domain.category.model.Category

sealed interface CategoryScreenState {
    data object Loading : CategoryScreenState

    data class Success(val categories: List<Category>, val dialog: CategoryDialog?) : CategoryScreenState
}
