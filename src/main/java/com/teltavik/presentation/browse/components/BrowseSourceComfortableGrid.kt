/*
 * The comfortable display mode of a source's listing. Paging state goes straight to
 * BrowseSourceGrid along with this mode's loading and banner items, and each cell is a tappable
 * column with a cover card above the title.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import com.teltavik.fenvidex.source.model.SManga

/**
 * A source's novels, each title under its cover.
 */
@Composable
fun BrowseSourceComfortableGrid(
    mangas: List<SManga>,
    isLoading: Boolean,
    contentPadding: PaddingValues,
    onMangaClick: (SManga) -> Unit,
    onLoadMore: () -> Unit,
    error: String?,
) {
    BrowseSourceGrid(
        mangas = mangas,
        isLoading = isLoading,
        contentPadding = contentPadding,
        onLoadMore = onLoadMore,
        error = error,
        firstLoading = ComposableSingletonsBrowseSourceComfortableGridKt.firstLoading,
        banner = ComposableSingletonsBrowseSourceComfortableGridKt.bannerAd,
        nextLoading = ComposableSingletonsBrowseSourceComfortableGridKt.nextLoading,
    ) { manga ->
        Column(modifier = Modifier.clickable { onMangaClick(manga) }) {
            // Drawn with no content, so the cover card stays an empty placeholder.
            BrowseSourceCover()
            // The title takes at most two lines and ends with an ellipsis when longer.
            Text(text = manga.title, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
        }
    }
}
