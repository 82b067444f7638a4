package fenvidex.domain.category.interactor

import fenvidex.domain.category.repository.CategoryRepository
import fenvidex.domain.library.service.LibraryPreferences

class SetSortModeForCategory(
    private val categoryRepository: CategoryRepository,
    private val preferences: LibraryPreferences,
)
