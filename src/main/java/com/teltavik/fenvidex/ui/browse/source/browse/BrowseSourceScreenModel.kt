/*
 * Keeps one source's list of novels and loads it page by page through GetRemoteManga. The query is
 * either the listing query given at creation or the text being searched. A new query cancels the
 * running load and starts again from page 1, and a result arriving after that cancel is dropped.
 * Each successful page is appended and advances the page count; a failure keeps the page so the
 * next call retries it.
 */
package com.teltavik.fenvidex.ui.browse.source.browse

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.domain.source.service.SourcePreferences
import com.teltavik.fenvidex.source.CatalogueSource
import com.teltavik.fenvidex.source.model.SManga
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.source.interactor.GetRemoteManga
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * One source's novels, page after page: its popular or latest list, or its search while a query
 * is typed.
 */
class BrowseSourceScreenModel(
    private val sourceId: Long,
    private val listingQuery: String,
    sourceManager: SourceManager = Injekt.get(),
    sourcePreferences: SourcePreferences = Injekt.get(),
    private val getRemoteManga: GetRemoteManga = Injekt.get(),
) : StateScreenModel<BrowseSourceScreenModel.State>(State(listingQuery)) {

    /**
     * The cast throws if the id does not resolve to a CatalogueSource. Its filter list is sent
     * with each request.
     */
    val source = sourceManager.get(sourceId) as CatalogueSource

    /**
     * The screen reads this preference and writes it back when the grid style is toggled.
     */
    val compactGrid = sourcePreferences.sourceCompactGrid()

    /**
     * Holds the most recent load. search cancels it before starting over.
     */
    private var job: Job? = null

    init {
        // The first page is requested as soon as the model is created.
        loadNextPage()
    }

    /**
     * Starts over with the search for [query], or with the first listing when it is null or blank.
     */
    fun search(query: String?) {
        // A blank query falls back to the listing. Clearing the search text goes back to the
        // popular or latest list.
        val listing = if (query.isNullOrBlank()) listingQuery else query
        // When the effective query is unchanged, only the shown text is updated. Typing "  " while
        // on the listing does not reload.
        if (listing == state.value.listing) {
            mutableState.update { it.copy(searchQuery = query) }
            return
        }
        // Cancelling the old load prevents its result from being appended to the new list.
        job?.cancel()
        // A fresh State resets page to 0, clears the novels and error, and sets hasNextPage true,
        // so the next call proceeds.
        mutableState.value = State(listing, searchQuery = query)
        loadNextPage()
    }

    fun loadNextPage() {
        val current = state.value
        // This guard keeps loads from overlapping and stops requests past the last page.
        if (current.isLoading || !current.hasNextPage) return
        // Setting isLoading before launching makes a second call made meanwhile return early.
        mutableState.value = current.copy(isLoading = true, error = null)
        job = screenModelScope.launchIO {
            val result = runCatching {
                // The page asked for is one past the last one received. With page 0 the first
                // request asks for page 1.
                getRemoteManga.await(sourceId, current.listing, source.getFilterList(), current.page + 1)
            }
            // A load cancelled by search does not write into the state the new search has set up.
            if (!isActive) return@launchIO
            // On success the novels are appended, page goes up by one and hasNextPage follows the
            // answer. On failure page stays, so a retry asks for the same page again.
            mutableState.update { state ->
                result.fold(
                    { state.copy(mangas = state.mangas + it.mangas, page = state.page + 1, hasNextPage = it.hasNextPage, isLoading = false) },
                    { state.copy(isLoading = false, error = it) },
                )
            }
        }
    }

    /**
     * The database id of [manga], stored now if it was not yet.
     */
    suspend fun store(manga: SManga): Long = getRemoteManga.store(sourceId, manga)

    /**
     * page counts the pages received so far.
     */
    data class State(
        val listing: String,
        val searchQuery: String? = null,
        val mangas: List<SManga> = emptyList(),
        val page: Int = 0,
        val hasNextPage: Boolean = true,
        val isLoading: Boolean = false,
        val error: Throwable? = null,
    )
}
