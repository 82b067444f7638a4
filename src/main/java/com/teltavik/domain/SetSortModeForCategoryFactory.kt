/*
 * Builds a SetSortModeForCategory per invocation from a CategoryRepository and LibraryPreferences
 * resolved through the registrar.
 */
package com.teltavik.domain

import kotlin.jvm.functions.Function0
import fenvidex.domain.category.interactor.SetSortModeForCategory
import fenvidex.domain.category.repository.CategoryRepository
import fenvidex.domain.library.service.LibraryPreferences
import uy.kohesive.injekt.api.InjektRegistrar

internal class SetSortModeForCategoryFactory(
    val registrar: InjektRegistrar,
) : Function0<SetSortModeForCategory> {
    /**
     * The preferences are resolved first, but the constructor takes the repository first, so the
     * arguments are passed in the reverse of the lookup order.
     */
    override fun invoke(): SetSortModeForCategory {
        val libraryPreferences:LibraryPreferences = registrar.getInstance(SetSortLibraryPreferencesTypeRef().type)
        val categoryRepository:CategoryRepository = registrar.getInstance(SetSortCategoryRepositoryTypeRef().type)
        return SetSortModeForCategory(
            categoryRepository,
            libraryPreferences,
        )
    }
}
