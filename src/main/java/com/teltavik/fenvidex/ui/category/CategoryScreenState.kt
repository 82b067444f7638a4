package com.teltavik.fenvidex.ui.category

/**
 * Loading carries no data; only Success holds categories and an optional dialog.
 */
sealed interface CategoryScreenState {
    data object Loading : CategoryScreenState

    data class Success(val categories: List<*>, val dialog: CategoryDialog?) : CategoryScreenState
}
