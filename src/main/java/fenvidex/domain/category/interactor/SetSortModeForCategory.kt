package fenvidex.domain.category.interactor

import fenvidex.domain.category.repository.CategoryRepository
import fenvidex.domain.library.model.LibrarySort
import fenvidex.domain.library.service.LibraryPreferences

class SetSortModeForCategory(
    private val categoryRepository: CategoryRepository,
    private val preferences: LibraryPreferences,
) {

    /**
     * Sorts the page of [categoryId] by [sort]; the page without a category (0) keeps its sort in
     * the preferences.
     */
    suspend fun await(categoryId: Long, sort: LibrarySort) {
        val category = categoryRepository.get(categoryId)
        if (category != null) {
            categoryRepository.updatePartial(category.id, flags = sort.flag)
        } else {
            preferences.sortingMode().set(sort.flag.toInt())
        }
    }
}
