/*
 * Lays out a novel's detail screen from a loaded MangaScreenModel state. A scaffold holds an app
 * bar, a refresh progress bar and a start or resume button. Below them come the info header, the
 * bannerAd item and one row per chapter. isTabletUi picks the layout: on a tablet the header
 * scrolls alone in the left half and the chapters scroll in the right half; otherwise everything
 * sits in one lazy list. Every user action leaves through a callback, and apart from scroll
 * positions the screen keeps no state.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Bookmark
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.Done
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.DownloadDone
import androidx.compose.material.icons.outlined.FilterList
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material.icons.outlined.RemoveDone
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.manga.MangaScreenModel
import com.teltavik.presentation.components.AppBar
import com.teltavik.presentation.components.AppBarActions
import com.teltavik.presentation.util.isTabletUi
import fenvidex.domain.chapter.model.Chapter
import fenvidex.presentation.core.components.material.padding
import fenvidex.presentation.core.util.secondaryItemAlpha
import java.text.DateFormat
import java.util.Date
import kotlinx.collections.immutable.persistentListOf

/**
 * The novel's details over its chapters; on a tablet, side by side. [onStartReading] is null when
 * every chapter is read.
 */
@Composable
fun MangaScreen(
    state: MangaScreenModel.State.Success,
    navigateUp: () -> Unit,
    onChapterClicked: (Chapter) -> Unit,
    onStartReading: (() -> Unit)?,
    onAddToLibraryClicked: () -> Unit,
    onRefresh: () -> Unit,
    onSettingsClicked: () -> Unit,
    onMarkRead: (Chapter, Boolean) -> Unit,
    onBookmark: (Chapter, Boolean) -> Unit,
    onDownload: (Chapter) -> Unit,
) {
    // Built once as a LazyListScope extension so both layouts emit the same chapter rows. Keying
    // by id keeps each row's state with its chapter when the list changes order, and a repeated id
    // makes the lazy list throw.
    val chapterItems: LazyListScope.() -> Unit = {
        items(state.chapters, key = { it.id }) { chapter ->
            ChapterListItem(chapter, onChapterClicked, onMarkRead, onBookmark, onDownload)
        }
    }
    val isTablet = isTabletUi()
    // isTablet picks both the FAB icon and, below, the layout.
    val fabIcon = if (isTablet) ComposableSingletonsMangaScreenKt.tabletFabIcon else ComposableSingletonsMangaScreenKt.fabIcon
    MangaScaffold(state, navigateUp, onStartReading, fabIcon, onRefresh, onSettingsClicked) { contentPadding ->
        if (isTablet) {
            // Padding goes on the whole Row, so both panes keep clear of the top bar.
            Row(modifier = Modifier.padding(contentPadding)) {
                // Each half gets weight(1f), an equal share of the width; the header column
                // scrolls on its own, apart from the chapter list.
                Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                    MangaInfoHeader(state, onAddToLibraryClicked)
                }
                LazyColumn(modifier = Modifier.weight(1f)) {
                    // In the tablet layout the tabletBannerAd item heads the chapter pane, since
                    // the header is not in this list.
                    item(content = ComposableSingletonsMangaScreenKt.tabletBannerAd)
                    chapterItems()
                }
            }
        } else {
            // contentPadding here pads the list's content, so items scroll under the bars while
            // the first and last items can still be shown in full.
            LazyColumn(contentPadding = contentPadding) {
                // The header is a list item, so it scrolls away with the chapters.
                item { MangaInfoHeader(state, onAddToLibraryClicked) }
                item(content = ComposableSingletonsMangaScreenKt.bannerAd)
                chapterItems()
            }
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun MangaScaffold(
    state: MangaScreenModel.State.Success,
    navigateUp: () -> Unit,
    onStartReading: (() -> Unit)?,
    fabIcon: @Composable () -> Unit,
    onRefresh: () -> Unit,
    onSettingsClicked: () -> Unit,
    content: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        topBar = {
            Column {
                // Titled with the novel's title, the app bar carries two actions, refresh and
                // chapter settings, passed to AppBarActions as a persistent list.
                AppBar(
                    title = { Text(text = state.manga.title) },
                    navigateUp = navigateUp,
                    actions = {
                        AppBarActions(
                            persistentListOf(
                                AppBar.Action(stringResource(R.string.action_refresh), Icons.Outlined.Refresh, onRefresh),
                                AppBar.Action(stringResource(R.string.chapter_settings), Icons.Outlined.FilterList, onSettingsClicked),
                            ),
                        )
                    },
                )
                // An indeterminate bar under the app bar, shown only while state.isRefreshing is
                // true.
                if (state.isRefreshing) LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
        },
        floatingActionButton = {
            if (onStartReading != null) {
                // The label reads Resume once any chapter in allChapters is read and Start
                // otherwise: 0 of 12 read gives Start, and 1 of 12 gives Resume. The check uses
                // allChapters, not the chapters listed.
                ExtendedFloatingActionButton(
                    text = {
                        Text(text = stringResource(if (state.allChapters.any { it.read }) R.string.action_resume else R.string.action_start))
                    },
                    icon = fabIcon,
                    onClick = onStartReading,
                )
            }
        },
    ) { contentPadding ->
        content(contentPadding)
    }
}

@Composable
private fun MangaInfoHeader(
    state: MangaScreenModel.State.Success,
    onAddToLibraryClicked: () -> Unit,
) {
    val manga = state.manga
    Column(modifier = Modifier.padding(MaterialTheme.padding.medium)) {
        Text(text = manga.title, style = MaterialTheme.typography.titleLarge)
        // listOfNotNull drops a null author, so only the source name is shown in that case.
        listOfNotNull(manga.author, state.source.name).forEach {
            Text(text = it, modifier = Modifier.secondaryItemAlpha())
        }
        // Icon and label follow manga.favorite, but the click always calls onAddToLibraryClicked;
        // the caller decides what it does for a favorite.
        FilledTonalButton(onClick = onAddToLibraryClicked, modifier = Modifier.padding(vertical = MaterialTheme.padding.small)) {
            Icon(if (manga.favorite) Icons.Outlined.Favorite else Icons.Outlined.FavoriteBorder, null)
            Text(
                text = stringResource(if (manga.favorite) R.string.in_library else R.string.add_to_library),
                modifier = Modifier.padding(start = MaterialTheme.padding.small),
            )
        }
        manga.description?.let { Text(text = it) }
        // Genres show only when the list is non-null and non-empty, joined with commas: [Action,
        // Drama] becomes "Action, Drama".
        manga.genre?.takeIf { it.isNotEmpty() }?.let {
            Text(text = it.joinToString(), modifier = Modifier.secondaryItemAlpha())
        }
        // The count is of state.chapters, the rows listed below.
        Text(
            text = stringResource(R.string.chapters_count, state.chapters.size),
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.padding(top = MaterialTheme.padding.medium),
        )
    }
}

@Composable
private fun ChapterListItem(
    chapter: Chapter,
    onChapterClicked: (Chapter) -> Unit,
    onMarkRead: (Chapter, Boolean) -> Unit,
    onBookmark: (Chapter, Boolean) -> Unit,
    onDownload: (Chapter) -> Unit,
) {
    // Read chapters are drawn dimmed through secondaryItemAlpha, and a click anywhere on the row
    // passes the chapter to onChapterClicked.
    ListItem(
        headlineContent = { Text(text = chapter.name) },
        supportingContent = if (chapter.dateUpload > 0) {
            { Text(text = DateFormat.getDateInstance().format(Date(chapter.dateUpload))) }
        } else {
            // A dateUpload of 0 or less gives no supporting line; a positive one is read as epoch
            // milliseconds and formatted in the default locale's date style.
            null
        },
        trailingContent = {
            Row {
                // A chapter is downloaded once its text is kept
                IconButton(onClick = { onDownload(chapter) }, enabled = chapter.content == null) {
                    // Once content is set, the button is disabled and shows the downloaded icon
                    // and description, so a kept chapter cannot be downloaded again from here.
                    Icon(
                        if (chapter.content == null) Icons.Outlined.Download else Icons.Outlined.DownloadDone,
                        stringResource(if (chapter.content == null) R.string.action_download else R.string.label_downloaded),
                    )
                }
                // Sends the opposite of the current bookmark. The icon shows the current state,
                // and the description names what a tap does.
                IconButton(onClick = { onBookmark(chapter, !chapter.bookmark) }) {
                    Icon(
                        if (chapter.bookmark) Icons.Outlined.Bookmark else Icons.Outlined.BookmarkBorder,
                        stringResource(if (chapter.bookmark) R.string.action_remove_bookmark else R.string.action_bookmark),
                    )
                }
                // The same toggle for read: a read chapter shows RemoveDone and sends false.
                IconButton(onClick = { onMarkRead(chapter, !chapter.read) }) {
                    Icon(
                        if (chapter.read) Icons.Outlined.RemoveDone else Icons.Outlined.Done,
                        stringResource(if (chapter.read) R.string.action_mark_as_unread else R.string.action_mark_as_read),
                    )
                }
            }
        },
        modifier = Modifier
            .clickable { onChapterClicked(chapter) }
            .then(if (chapter.read) Modifier.secondaryItemAlpha() else Modifier),
    )
}
