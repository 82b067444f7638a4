/*
 * Runs one search at a time over a set of enabled sources and keeps a result per source. A new
 * query or source filter cancels the running search and starts another; a blank query clears the
 * results without searching. The sources are those of the installed extension whose package
 * extensionFilter names, or else all enabled sources or only the pinned ones. Every chosen source
 * starts as Loading, each is asked for page 1 in parallel, and each answer replaces its own entry
 * as it arrives.
 */
package com.teltavik.fenvidex.ui.browse.source.globalsearch

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.domain.source.interactor.GetEnabledSources
import com.teltavik.fenvidex.extension.ExtensionManager
import com.teltavik.fenvidex.source.CatalogueSource
import com.teltavik.fenvidex.source.model.SManga
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.source.interactor.GetRemoteManga
import fenvidex.domain.source.model.Source
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Searches the query in every enabled source at once (the pinned ones only, on request), or in the
 * sources of the extension whose package [extensionFilter] names; each source's answer lands in
 * its own entry as it comes.
 */
class GlobalSearchScreenModel(
    initialQuery: String,
    private val extensionFilter: String?,
    private val getEnabledSources: GetEnabledSources = Injekt.get(),
    private val sourceManager: SourceManager = Injekt.get(),
    private val extensionManager: ExtensionManager = Injekt.get(),
    private val getRemoteManga: GetRemoteManga = Injekt.get(),
) : StateScreenModel<GlobalSearchScreenModel.State>(State(searchQuery = initialQuery)) {

    /**
     * Holds the running search, so a new one can cancel it.
     */
    private var searchJob: Job? = null

    init {
        // The initial query is searched as soon as the model is created.
        search()
    }

    fun updateSearchQuery(query: String?) {
        mutableState.update { it.copy(searchQuery = query) }
        // Each change of the text starts a fresh search.
        search()
    }

    fun setSourceFilter(filter: SourceFilter) {
        mutableState.update { it.copy(sourceFilter = filter) }
        // The chosen filter is read when the new search runs.
        search()
    }

    fun toggleFilterResults() {
        // Only filteredItems changes; no search runs.
        mutableState.update { it.copy(onlyShowHasResults = !it.onlyShowHasResults) }
    }

    /**
     * The database id of [manga] of [source], stored now if it was not yet.
     */
    suspend fun store(source: Source, manga: SManga): Long = getRemoteManga.store(source.id, manga)

    private fun search() {
        // The old search is cancelled before any early return, so a blank query also stops it.
        searchJob?.cancel()
        val query = state.value.searchQuery
        if (query.isNullOrBlank()) {
            mutableState.update { it.copy(items = emptyMap()) }
            return
        }
        searchJob = screenModelScope.launchIO {
            // Takes the enabled sources as they are now; later changes do not affect this search.
            val enabled = getEnabledSources.subscribe().first()
            // With an extension filter, the pinned-or-all setting is ignored. A package with no
            // installed extension gives no sources and an empty result map.
            val sources = if (extensionFilter != null) {
                val ids = extensionManager.installedExtensionsFlow.value
                    .filter { it.pkgName == extensionFilter }
                    .flatMap { extension -> extension.sources.map { it.id } }
                enabled.filter { it.id in ids }
            } else {
                // All keeps every enabled source; PinnedOnly keeps those with pin set.
                enabled.filter { state.value.sourceFilter == SourceFilter.All || it.pin }
            }
            // Replacing the map clears the previous search's results and shows every chosen source
            // as Loading at once.
            mutableState.update { it.copy(items = sources.associateWith { SearchItemResult.Loading }) }
            // The async blocks run in parallel in the search job. Cancelling the job cancels all
            // of them.
            sources.map { source ->
                async {
                    val result = try {
                        // Each source's own filter list is used. A failing lookup, cast or request
                        // becomes an Error entry for that source only.
                        val filters = (sourceManager.get(source.id) as CatalogueSource).getFilterList()
                        // Only the first page of each source is fetched.
                        SearchItemResult.Success(getRemoteManga.await(source.id, query, filters, 1).mangas)
                    } catch (e: Exception) {
                        SearchItemResult.Error(e)
                    }
                    // A result that arrives after a newer search started is dropped. Otherwise it
                    // replaces that source's Loading entry.
                    if (isActive) mutableState.update { it.copy(items = it.items + (source to result)) }
                }
            }.awaitAll()
        }
    }

    enum class SourceFilter {
        PinnedOnly,
        All,
    }

    sealed interface SearchItemResult {
        data object Loading : SearchItemResult

        data class Error(val throwable: Throwable) : SearchItemResult

        data class Success(val result: List<SManga>) : SearchItemResult
    }

    data class State(
        val searchQuery: String? = null,
        val sourceFilter: SourceFilter = SourceFilter.All,
        val onlyShowHasResults: Boolean = false,
        val items: Map<Source, SearchItemResult> = emptyMap(),
    ) {
        /**
         * With the toggle on, only sources with a non-empty Success show. Loading and Error
         * entries are hidden.
         */
        val filteredItems: Map<Source, SearchItemResult>
            get() = if (onlyShowHasResults) items.filterValues { it is SearchItemResult.Success && it.result.isNotEmpty() } else items
    }
}
