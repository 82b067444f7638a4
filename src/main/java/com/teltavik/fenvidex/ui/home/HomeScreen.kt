/*
 * Hosts the home tabs in a TabNavigator. Its content sits in a Scaffold next to a navigation rail,
 * with a bottom bar slot. Other code switches tabs by calling openTab, which sends on a channel
 * that a LaunchedEffect in Content drains. Each event picks a tab and may then push a screen on
 * the app navigator. The bar and rail items switch tab on a first tap and call the tab's
 * onReselect when the selected tab is tapped again.
 */
package com.teltavik.fenvidex.ui.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabNavigator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import androidx.compose.foundation.layout.Row
import com.teltavik.fenvidex.ui.library.LibraryTab
import com.teltavik.fenvidex.ui.manga.MangaScreen
import com.teltavik.fenvidex.ui.history.HistoryTab
import com.teltavik.fenvidex.ui.updates.UpdatesTab
import com.teltavik.fenvidex.ui.browse.BrowseTab
import com.teltavik.fenvidex.ui.download.DownloadQueueScreen
import com.teltavik.fenvidex.ui.more.MoreTab
import com.teltavik.presentation.util.Tab as HomeTab

/**
 * The root screen: the tabs with their bottom bar (phones) or rail (tablets).
 */
object HomeScreen : Screen {

    /**
     * The channel has no buffer, so openTab suspends until Content's LaunchedEffect receives the
     * event; while HomeScreen is not composed, callers wait.
     */
    private val openTabEvent = Channel<Tab>()
    val showBottomNavEvent = Channel<Boolean>()

    /**
     * The home tabs in their order.
     */
    val tabs: List<HomeTab> = listOf(
        LibraryTab,
        UpdatesTab,
        HistoryTab,
        BrowseTab(),
        MoreTab,
    )

    @Composable
    override fun Content() {
        // Until a tab has joined, the bars stand alone.
        val startTab = tabs.firstOrNull() ?: return Scaffold(bottomBar = ComposableSingletonsHomeScreenKt.bottomNav) {}
        val navigator = LocalNavigator.currentOrThrow
        // Starts on the first listed tab, LibraryTab.
        TabNavigator(tab = startTab) { tabNavigator ->
            // The tabs push their screens on the app's navigator, not on the tab navigator.
            CompositionLocalProvider(LocalNavigator provides navigator) {
                Row {
                    ComposableSingletonsHomeScreenKt.navigationRail()
                    // WindowInsets(0) stops the Scaffold from adding system-bar insets itself, so
                    // contentPadding only makes room for its bars.
                    Scaffold(
                        bottomBar = ComposableSingletonsHomeScreenKt.bottomNav,
                        contentWindowInsets = WindowInsets(0),
                    ) { contentPadding ->
                        Box(modifier = Modifier.padding(contentPadding)) {
                            tabNavigator.current.Content()
                        }
                    }
                }
            }

            // Keyed on Unit, so the collector starts once each time TabNavigator's content enters
            // composition and is cancelled when it leaves.
            LaunchedEffect(Unit) {
                openTabEvent.receiveAsFlow().collectLatest {
                    // Browse events build a new BrowseTab carrying their toExtensions flag instead
                    // of reusing the instance in tabs.
                    tabNavigator.current = when (it) {
                        is Tab.Library -> LibraryTab
                        is Tab.Updates -> UpdatesTab
                        is Tab.History -> HistoryTab
                        is Tab.Browse -> BrowseTab(it.toExtensions)
                        is Tab.More -> MoreTab
                    }
                    // The tab is switched first and the screen is then pushed on the outer
                    // navigator, so going back returns to the chosen tab.
                    if (it is Tab.Library && it.mangaIdToOpen != null) {
                        navigator.push(MangaScreen(it.mangaIdToOpen))
                    }
                    if (it is Tab.More && it.toDownloads) {
                        navigator.push(DownloadQueueScreen)
                    }
                }
            }
        }
    }

    @Composable
    fun RowScope.NavigationBarItem(tab: HomeTab) {
        val tabNavigator = LocalTabNavigator.current
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // Tabs are compared by class, not instance, because BrowseTab is rebuilt for each event
        // and an instance check would miss the selection.
        val selected = tabNavigator.current::class == tab::class
        // The icon is read with !!, so every tab must give an icon in its options or this throws.
        NavigationBarItem(
            selected = selected,
            onClick = {
                if (!selected) {
                    tabNavigator.current = tab
                } else {
                    // onReselect suspends, so it runs in the item's remembered scope, which is
                    // cancelled when the item leaves composition.
                    scope.launch { tab.onReselect(navigator) }
                }
            },
            icon = { Icon(painter = tab.options.icon!!, contentDescription = tab.options.title) },
            label = { Text(text = tab.options.title) },
            alwaysShowLabel = true,
        )
    }

    @Composable
    fun NavigationRailItem(tab: HomeTab) {
        val tabNavigator = LocalTabNavigator.current
        val navigator = LocalNavigator.currentOrThrow
        val scope = rememberCoroutineScope()
        // Uses the same class comparison as the bar item, for the same reason.
        val selected = tabNavigator.current::class == tab::class
        NavigationRailItem(
            selected = selected,
            onClick = {
                if (!selected) {
                    tabNavigator.current = tab
                } else {
                    // onReselect receives the app navigator provided in Content, not the tab
                    // navigator.
                    scope.launch { tab.onReselect(navigator) }
                }
            },
            icon = { Icon(painter = tab.options.icon!!, contentDescription = tab.options.title) },
            label = { Text(text = tab.options.title) },
            alwaysShowLabel = true,
        )
    }

    /**
     * Shows [tab] once the home screen is composed.
     */
    suspend fun openTab(tab: Tab) {
        // Suspends until the running home screen takes the event.
        openTabEvent.send(tab)
    }

    sealed interface Tab {
        data class Library(val mangaIdToOpen: Long? = null) : Tab
        data object Updates : Tab
        data object History : Tab
        data class Browse(val toExtensions: Boolean = false) : Tab
        data class More(val toDownloads: Boolean = false) : Tab
    }
}
