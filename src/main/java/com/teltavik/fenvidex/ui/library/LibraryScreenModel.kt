/*
 * Builds the library pages by combining three flows: categories, library novels and the default
 * sort preference. Any change to one of them recomputes every page. The state stays null until the
 * first combined result, which the tab shows as loading. setSort only writes a new sort; the pages
 * change when that write shows up in one of the combined flows.
 */
package com.teltavik.fenvidex.ui.library

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.category.interactor.SetSortModeForCategory
import fenvidex.domain.category.model.Category
import fenvidex.domain.category.repository.CategoryRepository
import fenvidex.domain.library.model.LibrarySort
import fenvidex.domain.library.service.LibraryPreferences
import fenvidex.domain.manga.model.LibraryManga
import fenvidex.domain.manga.repository.MangaRepository
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The library's novels, one page per category, each in its page's sort. The page of novels
 * without a category (id 0) shows while it has some, or while there are no categories.
 */
class LibraryScreenModel(
    mangaRepository: MangaRepository = Injekt.get(),
    categoryRepository: CategoryRepository = Injekt.get(),
    libraryPreferences: LibraryPreferences = Injekt.get(),
    private val setSortModeForCategory: SetSortModeForCategory = Injekt.get(),
) : StateScreenModel<List<LibraryScreenModel.LibraryPage>?>(null) {

    data class LibraryPage(val category: Category, val items: List<LibraryManga>) {
        /**
         * The page's sort is read from its category's flags through LibrarySort.valueOf.
         */
        val sort: LibrarySort get() = LibrarySort.valueOf(category.flags)
    }

    init {
        screenModelScope.launchIO {
            combine(
                categoryRepository.getAllAsFlow(),
                mangaRepository.getLibraryMangaAsFlow(),
                libraryPreferences.sortingMode().asFlow(),
            ) { categories, library, defaultSort ->
                val byCategory = library.groupBy { it.category }
                // The page for category 0 is rebuilt on every emission with order -1, and its
                // flags come from the default sort preference, so its sort follows that
                // preference.
                val default = Category(0, "", -1, defaultSort.toLong())
                (listOf(default).filter { categories.isEmpty() || 0L in byCategory } + categories).map {
                    // With categories [A (id 1)] and novels in categories 0 and 1, the pages are
                    // [default, A]; with no novel in 0 they are [A]; with no categories they are
                    // [default], even when it is empty. There is always at least one page, and a
                    // category with no novels gets an empty page.
                    LibraryPage(it, byCategory[it.id].orEmpty().sortedWith(LibrarySort.valueOf(it.flags).comparator))
                }
            }.collectLatest { mutableState.value = it }
        }
    }

    /**
     * Sorts [page] by [type], or turns its sort around when it already sorts so.
     */
    fun setSort(page: LibraryPage, type: LibrarySort.Type) {
        // Picking the current type while ascending gives descending. Picking it while descending,
        // or picking another type, gives ascending: Alphabetical ascending, then Alphabetical
        // again, gives descending.
        val direction = if (page.sort.type == type && page.sort.direction == LibrarySort.Direction.Ascending) {
            LibrarySort.Direction.Descending
        } else {
            LibrarySort.Direction.Ascending
        }
        // Writes under the page's category id, which is 0 for the default page.
        screenModelScope.launchIO { setSortModeForCategory.await(page.category.id, LibrarySort(type, direction)) }
    }
}
