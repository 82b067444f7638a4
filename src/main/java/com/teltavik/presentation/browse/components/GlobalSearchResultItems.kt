/*
 * Provides the pieces of the global search list: a per-source section with a clickable header, and
 * three bodies to place under it, namely a message line, a centred spinner and a horizontal row of
 * cover cards. The cards reuse BrowseSourceCover from the source grid at a fixed 96dp width.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.source.model.SManga
import fenvidex.presentation.core.components.material.padding

/**
 * A source's row of global search: its [title] and [subtitle] over [content]; the header opens the
 * source's own search.
 */
@Composable
fun GlobalSearchResultItem(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column {
        // The whole header row is clickable, and SpaceBetween pushes the arrow button to the far
        // end.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(start = MaterialTheme.padding.medium, end = MaterialTheme.padding.small),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text(text = title, style = MaterialTheme.typography.titleMedium)
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
            }
            // The arrow calls the same onClick as the row, so both open the source.
            IconButton(onClick = onClick, content = ComposableSingletonsGlobalSearchResultItemsKt.arrowForwardIcon)
        }
        // The body sits outside the clickable row, so taps on it do not reach onClick.
        content()
    }
}

/**
 * A line of text under a source's header: no results, or what went wrong.
 */
@Composable
fun GlobalSearchMessageResultItem(message: String) {
    // Medium start padding lines the text up with the header's title.
    Text(
        text = message,
        modifier = Modifier.padding(MaterialTheme.padding.medium, MaterialTheme.padding.small),
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun GlobalSearchLoadingResultItem() {
    // Full width with the spinner centred, so it stands in for the body while the source answers.
    Box(modifier = Modifier.fillMaxWidth().padding(MaterialTheme.padding.small), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * A source's matches side by side, each title on its cover.
 */
@Composable
fun GlobalSearchCardRow(
    titles: List<SManga>,
    onClick: (SManga) -> Unit,
) {
    LazyRow(
        contentPadding = PaddingValues(MaterialTheme.padding.small),
        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.padding.small),
    ) {
        // Cards carry no key, so the row tracks them by position.
        items(titles) { manga ->
            Box(modifier = Modifier.width(96.dp)) {
                // Only the cover is clickable; at 96dp wide, the 2:3 card is 144dp tall.
                BrowseSourceCover(modifier = Modifier.clickable { onClick(manga) }) {
                    // bodySmall keeps the title smaller than the grid's titleSmall.
                    Text(text = manga.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
