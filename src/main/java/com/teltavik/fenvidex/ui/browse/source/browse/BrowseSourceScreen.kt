/*
 * Shows one source's novels as a grid that loads page after page, with a toolbar for searching and
 * switching the grid style. The screen model holds the paging state and the compact-grid
 * preference. The screen turns a tap into a stored novel id before opening the novel. A failed
 * load keeps its error in the state and shows it, either alone on an empty screen or beneath the
 * novels, with a way to load again.
 */
package com.teltavik.fenvidex.ui.browse.source.browse

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.ui.manga.MangaScreen
import com.teltavik.presentation.browse.components.BrowseSourceComfortableGrid
import com.teltavik.presentation.browse.components.BrowseSourceCompactGrid
import com.teltavik.presentation.browse.components.BrowseSourceToolbar
import fenvidex.presentation.core.components.material.Scaffold
import fenvidex.presentation.core.screens.EmptyScreen
import fenvidex.presentation.core.screens.EmptyScreenAction
import fenvidex.presentation.core.util.collectAsState
import kotlinx.coroutines.launch

/**
 * A source's novels from [listingQuery] (GetRemoteManga's popular or latest query); a tap stores
 * the novel and opens it.
 */
data class BrowseSourceScreen(
    val sourceId: Long,
    private val listingQuery: String,
) : Screen {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // The model is built once per screen with these two values. Search changes go through the
        // model, not through new screens.
        val screenModel = rememberScreenModel { BrowseSourceScreenModel(sourceId, listingQuery) }
        val state by screenModel.state.collectAsState()
        // This is a preference, so the grid style chosen here persists beyond this screen.
        val compactGrid by screenModel.compactGrid.collectAsState()

        Scaffold(
            topBar = {
                BrowseSourceToolbar(
                    title = screenModel.source.name,
                    searchQuery = state.searchQuery,
                    onSearchQueryChange = screenModel::search,
                    compactGrid = compactGrid,
                    onToggleDisplayMode = { screenModel.compactGrid.set(!compactGrid) },
                    navigateUp = navigator::pop,
                )
            },
        ) { contentPadding ->
            // A failed page shows its error with Retry: on the empty screen, or under the novels
            val error = state.error?.let { it.message ?: "$it" }
            // This covers a listing or search with no results, and a first page that failed, since
            // a failure sets isLoading back to false.
            if (state.mangas.isEmpty() && !state.isLoading) {
                // Retry calls loadNextPage. That returns at once when the last answer said there
                // is no next page, so after an empty final page it does nothing.
                EmptyScreen(
                    R.string.no_results_found,
                    modifier = Modifier.padding(contentPadding),
                    actions = listOf(EmptyScreenAction(R.string.action_retry, Icons.Outlined.Refresh, screenModel::loadNextPage)),
                    message = error,
                )
                // Leaves the Scaffold content early, so no grid is drawn.
                return@Scaffold
            }
            // The novel is stored first so MangaScreen gets its database id. The coroutine uses
            // the composition's scope and stops if the screen leaves.
            val onMangaClick: (SManga) -> Unit = { manga ->
                scope.launch { navigator.push(MangaScreen(screenModel.store(manga))) }
            }
            // Both grids get the same list, loading flag, click handler, next-page call and error.
            // Only the layout differs.
            if (compactGrid) {
                BrowseSourceCompactGrid(state.mangas, state.isLoading, contentPadding, onMangaClick, screenModel::loadNextPage, error)
            } else {
                BrowseSourceComfortableGrid(state.mangas, state.isLoading, contentPadding, onMangaClick, screenModel::loadNextPage, error)
            }
        }
    }
}
