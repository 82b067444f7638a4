/*
 * Provides the app's browse tab, which hosts two inner tabs, sources and then settings, inside a
 * TabbedScreen. The tab's options build an animated icon that runs toward its end while this tab
 * is the tab navigator's current one, and back when it is not. Each time the content is composed
 * it also asks for storage permission, and on first entry it marks the hosting MainActivity as
 * ready. Tapping the tab again while it is shown opens global search.
 */
package com.teltavik.fenvidex.ui.browse

import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.tab.LocalTabNavigator
import cafe.adriel.voyager.navigator.tab.TabOptions
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.browse.settings.settingsTab
import com.teltavik.fenvidex.ui.browse.source.globalsearch.GlobalSearchScreen
import com.teltavik.fenvidex.ui.browse.source.sourcesTab
import com.teltavik.fenvidex.ui.main.MainActivity
import com.teltavik.fenvidex.util.storage.DiskUtil
import com.teltavik.presentation.components.TabbedScreen
import com.teltavik.presentation.extensions.RequestStoragePermission
import com.teltavik.presentation.util.Tab

/**
 * When toExtensions is true, Content passes startIndex 1, which opens the second inner tab
 * (settings); otherwise it passes null.
 */
data class BrowseTab(
    val toExtensions: Boolean = false,
) : Tab {
    override val key: String
        get() = super.key

    override val options: TabOptions
        @Composable
        get() {
            // Selection compares the navigator's current key with the same `super.key`
            // call used for `key`, so the two must stay identical.
            val isSelected = LocalTabNavigator.current.current.key == super.key
            val image = AnimatedImageVector.animatedVectorResource(id = R.drawable.anim_browse_enter)
            // The fixed index 3u places the tab in the bar, and the painter plays toward the end
            // frame when isSelected is true.
            return TabOptions(
                index = 3u,
                title = stringResource(R.string.bottom_nav_browse),
                icon = rememberAnimatedVectorPainter(image, isSelected),
            )
        }

    @Composable
    override fun Content() {
        val context = LocalContext.current

        TabbedScreen(
            titleRes = null,
            tabs = listOf(
                sourcesTab(this),
                settingsTab(),
            ),
            startIndex = if (toExtensions) 1 else null,
        )

        // This sits outside TabbedScreen, so the permission request is made whichever inner tab is
        // showing.
        DiskUtil.RequestStoragePermission()

        // With a Unit key this runs once per entry into composition, and the as? cast skips hosts
        // that are not MainActivity instead of throwing.
        LaunchedEffect(Unit) {
            (context as? MainActivity)?.ready = true
        }
    }

    /**
     * Each reselection pushes a new GlobalSearchScreen onto the navigator it is given.
     */
    override suspend fun onReselect(navigator: Navigator) {
        navigator.push(GlobalSearchScreen())
    }
}
