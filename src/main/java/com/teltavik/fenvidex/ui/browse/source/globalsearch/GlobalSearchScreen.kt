/*
 * Shows the results of a search across sources, one entry per source, with a toolbar for changing
 * the query, the pinned-or-all filter and whether to show only sources with results. A tap on a
 * source opens its own listing for the same query. A tap on a novel stores it and opens it.
 */
package com.teltavik.fenvidex.ui.browse.source.globalsearch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.ui.browse.source.browse.BrowseSourceScreen
import com.teltavik.fenvidex.ui.manga.MangaScreen
import com.teltavik.presentation.browse.GlobalSearchContent
import com.teltavik.presentation.browse.components.GlobalSearchToolbar
import fenvidex.presentation.core.components.material.Scaffold
import kotlinx.coroutines.launch

/**
 * Searches [searchQuery] in every enabled source, or only in the one [extensionFilter] names.
 */
class GlobalSearchScreen(
    val searchQuery: String = "",
    private val extensionFilter: String? = null,
) : Screen {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // The query and extension filter are used only when the model is first created. Later
        // query changes go through updateSearchQuery.
        val screenModel = rememberScreenModel { GlobalSearchScreenModel(searchQuery, extensionFilter) }
        // The list shows filteredItems, so toggling "only with results" hides entries without
        // searching again.
        val state by screenModel.state.collectAsState()

        Scaffold(
            topBar = {
                GlobalSearchToolbar(
                    searchQuery = state.searchQuery,
                    onChangeSearchQuery = screenModel::updateSearchQuery,
                    sourceFilter = state.sourceFilter,
                    onChangeSearchFilter = screenModel::setSourceFilter,
                    onlyShowHasResults = state.onlyShowHasResults,
                    onToggleResults = screenModel::toggleFilterResults,
                    navigateUp = navigator::pop,
                )
            },
        ) { contentPadding ->
            GlobalSearchContent(
                items = state.filteredItems,
                contentPadding = contentPadding,
                onClickSource = { navigator.push(BrowseSourceScreen(it.id, state.searchQuery.orEmpty())) },
                onClickItem = { source, manga -> scope.launch { navigator.push(MangaScreen(screenModel.store(source, manga))) } },
            )
        }
    }
}
