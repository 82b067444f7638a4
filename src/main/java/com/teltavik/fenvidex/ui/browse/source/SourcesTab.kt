/*
 * Builds the Sources tab of Browse from the enabled-sources list that SourcesScreenModel keeps. A
 * tap on a source pushes that source's listing screen, and the pin action goes back to the model.
 */
package com.teltavik.fenvidex.ui.browse.source

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.browse.BrowseTab
import com.teltavik.fenvidex.ui.browse.source.browse.BrowseSourceScreen
import com.teltavik.presentation.browse.SourcesScreen
import com.teltavik.presentation.components.TabContent

/**
 * The first tab of Browse: the enabled sources; a tap opens the source's listing.
 */
@Composable
fun sourcesTab(browseTab: BrowseTab): TabContent {
    val navigator = LocalNavigator.currentOrThrow
    // The model is owned by the Browse tab screen, not by this composable, so it lives as long as
    // that screen does.
    val screenModel = browseTab.rememberScreenModel { SourcesScreenModel() }
    val state by screenModel.state.collectAsState()

    // The second argument of the content lambda is not used here.
    return TabContent(
        titleRes = R.string.label_sources,
    ) { contentPadding, _ ->
        SourcesScreen(
            items = state,
            contentPadding = contentPadding,
            onClickItem = { source, listing -> navigator.push(BrowseSourceScreen(source.id, listing)) },
            onClickPin = screenModel::togglePin,
        )
    }
}
