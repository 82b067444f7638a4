/*
 * Holds the grid that both display modes of a source's listing share, plus the cover card and
 * loading row. BrowseSourceGrid picks the full-width rows around the novels from isLoading, error
 * and whether mangas is empty. It asks for pages only through onLoadMore, from the last cell and
 * from Retry; the caller then updates the three inputs.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.source.model.SManga
import fenvidex.presentation.core.components.FastScrollLazyVerticalGrid
import fenvidex.presentation.core.screens.EmptyScreen
import fenvidex.presentation.core.screens.EmptyScreenAction

/**
 * The spinner under a source's novels while a page loads.
 */
@Composable
internal fun BrowseSourceLoadingItem() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator()
    }
}

/**
 * The grid both display modes share: a banner, the novels drawn by [item], and [firstLoading] while
 * the first page loads or [nextLoading] while a later one does. Showing the last novel asks for the
 * next page; when a later page fails, its [error] shows under the novels with Retry.
 */
@Composable
internal fun BrowseSourceGrid(
    mangas: List<SManga>,
    isLoading: Boolean,
    contentPadding: PaddingValues,
    onLoadMore: () -> Unit,
    error: String?,
    firstLoading: @Composable LazyGridItemScope.() -> Unit,
    banner: @Composable LazyGridItemScope.() -> Unit,
    nextLoading: @Composable LazyGridItemScope.() -> Unit,
    item: @Composable (SManga) -> Unit,
) {
    // Adaptive(128.dp) fits as many columns of at least 128dp as the width allows: with 8dp
    // spacing and no padding, 360dp gives (360 + 8) / (128 + 8), which rounds down to 2.
    FastScrollLazyVerticalGrid(
        columns = GridCells.Adaptive(128.dp),
        modifier = Modifier,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The banner spans every column and is always the first item, even with no novels.
        item(span = { GridItemSpan(maxLineSpan) }, content = banner)
        // The first-page indicator shows only while loading with nothing yet listed, so it never
        // appears together with nextLoading.
        if (isLoading && mangas.isEmpty()) item(span = { GridItemSpan(maxLineSpan) }, content = firstLoading)
        // Composing the last cell launches onLoadMore once per list size: with 20 novels the cell
        // at index 19 asks, and once 40 are listed the cell at index 39 does. Nothing here checks
        // isLoading, and the effect starts again if that cell leaves and re-enters composition.
        // With an empty list no cell exists, so the first page has to be requested elsewhere.
        items(mangas.size) { index ->
            if (index == mangas.lastIndex) LaunchedEffect(mangas.size) { onLoadMore() }
            item(mangas[index])
        }
        if (isLoading && mangas.isNotEmpty()) item(span = { GridItemSpan(maxLineSpan) }, content = nextLoading)
        // With no novels the error row is left out, so a failure before the first page leaves only
        // the banner.
        if (error != null && mangas.isNotEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                EmptyScreen(
                    R.string.no_results_found,
                    actions = listOf(EmptyScreenAction(R.string.action_retry, Icons.Outlined.Refresh, onLoadMore)),
                    message = error,
                )
            }
        }
    }
}

/**
 * The place of a novel's cover: a card of the book's proportions holding [content].
 */
@Composable
internal fun BrowseSourceCover(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    // The caller's modifier comes first, so its click covers the card. Clipping before the
    // background rounds the coloured area, and the 2:3 ratio makes a 128dp-wide card 192dp tall.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2f / 3f)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .padding(8.dp),
        contentAlignment = Alignment.BottomStart,
    ) {
        content()
    }
}
