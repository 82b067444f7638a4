/*
 * Draws the library tab from LibraryScreenModel's pages. It shows a loading screen until the first
 * pages arrive. After that it shows a sort menu in the app bar, a scrollable row of category tabs
 * when there is more than one page, and the selected page's novels. The selected index survives
 * recreation and is clamped to the current page count on each read, and the sort menu acts on the
 * page currently shown. Tapping a novel pushes its MangaScreen on the app navigator that
 * HomeScreen provides to its tabs.
 */
package com.teltavik.fenvidex.ui.library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Sort
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material3.Badge
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.TabOptions
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.manga.MangaScreen
import com.teltavik.presentation.components.AppBar
import com.teltavik.presentation.components.DropdownMenu
import com.teltavik.presentation.util.Tab as HomeTab
import fenvidex.domain.library.model.LibrarySort
import fenvidex.presentation.core.screens.EmptyScreen
import fenvidex.presentation.core.screens.LoadingScreen

/**
 * The library: a page per category; a novel opens its screen.
 */
object LibraryTab : HomeTab {

    /**
     * Index 0 places the library first among the home tabs.
     */
    override val options: TabOptions
        @Composable
        get() = TabOptions(
            index = 0u,
            title = stringResource(R.string.label_library),
            icon = painterResource(R.drawable.ic_library_placeholder),
        )

    /**
     * mapOf keeps insertion order, so this order is also the order of the menu entries.
     */
    private val sortLabels = mapOf(
        LibrarySort.Type.Alphabetical to R.string.action_sort_alpha,
        LibrarySort.Type.UnreadCount to R.string.action_sort_unread_count,
        LibrarySort.Type.TotalChapters to R.string.action_sort_total,
        LibrarySort.Type.DateAdded to R.string.action_sort_date_added,
    )

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val screenModel = rememberScreenModel { LibraryScreenModel() }
        val state by screenModel.state.collectAsState()
        // Null means the model has not emitted yet; the early return shows only the loading
        // screen.
        val pages = state ?: return LoadingScreen()
        // rememberSaveable keeps the chosen page across configuration changes and process
        // recreation.
        var pageIndex by rememberSaveable { mutableIntStateOf(0) }
        // The index is clamped only when read: with pageIndex 3 and two pages left, page 1 shows
        // while pageIndex stays 3. The model always yields at least one page, so lastIndex is
        // never -1.
        val page = pages[pageIndex.coerceAtMost(pages.lastIndex)]
        // Plain remember, so the menu starts closed again after a configuration change.
        var showSortMenu by remember { mutableStateOf(false) }

        Scaffold(
            topBar = {
                AppBar(
                    title = { Text(text = stringResource(R.string.label_library)) },
                    actions = {
                        Box {
                            IconButton(onClick = { showSortMenu = true }) {
                                Icon(Icons.AutoMirrored.Outlined.Sort, stringResource(R.string.action_sort))
                            }
                            DropdownMenu(expanded = showSortMenu, onDismissRequest = { showSortMenu = false }) {
                                // Each entry sorts the page shown at composition time; the model
                                // picks the direction and the menu closes right after.
                                sortLabels.forEach { (type, label) ->
                                    DropdownMenuItem(
                                        text = { Text(text = stringResource(label)) },
                                        onClick = {
                                            screenModel.setSort(page, type)
                                            showSortMenu = false
                                        },
                                        trailingIcon = when {
                                            // Only the active sort type gets an arrow: up for
                                            // ascending, down for descending.
                                            page.sort.type != type -> null
                                            page.sort.direction == LibrarySort.Direction.Ascending -> {
                                                { Icon(Icons.Outlined.ArrowUpward, null) }
                                            }
                                            else -> {
                                                { Icon(Icons.Outlined.ArrowDownward, null) }
                                            }
                                        },
                                    )
                                }
                            }
                        }
                    },
                )
            },
        ) { contentPadding ->
            if (pages.all { it.items.isEmpty() }) {
                // Shown only when no page has novels; a single empty page among full ones shows an
                // empty list instead.
                EmptyScreen(R.string.information_empty_library, modifier = Modifier.padding(contentPadding))
                return@Scaffold
            }
            Column(modifier = Modifier.padding(contentPadding)) {
                // The tab row is hidden when there is only one page, e.g. just the default page or
                // a single category without novels in category 0.
                if (pages.size > 1) {
                    // indexOf relies on data class equality to find the clamped page, so the
                    // highlighted tab matches the page shown.
                    ScrollableTabRow(selectedTabIndex = pages.indexOf(page)) {
                        // A tap stores the tab's own index, which is always inside the range at
                        // that moment. A page whose category name is empty, such as the one built
                        // for category 0, is labeled with label_default.
                        pages.forEachIndexed { index, it ->
                            Tab(
                                selected = it == page,
                                onClick = { pageIndex = index },
                                text = { Text(text = it.category.name.ifEmpty { stringResource(R.string.label_default) }) },
                            )
                        }
                    }
                }
                LazyColumn {
                    // Keys are novel ids, so a page must not hold the same novel twice. A tap
                    // pushes MangaScreen over the home tabs, which stay underneath.
                    items(page.items, key = { it.id }) { manga ->
                        ListItem(
                            headlineContent = { Text(text = manga.title) },
                            trailingContent = if (manga.unreadCount > 0) {
                                { Badge { Text(text = manga.unreadCount.toString()) } }
                            } else {
                                // Without unread chapters the trailing slot is left empty, so no
                                // badge is shown.
                                null
                            },
                            modifier = Modifier.clickable { navigator.push(MangaScreen(manga.id)) },
                        )
                    }
                }
            }
        }
    }
}
