/*
 * Shows a novel's chapter settings in a TabbedDialog: the first tab holds two three-state filters,
 * and the second holds three sort choices. The dialog changes nothing itself. Each row sends its
 * new value out through a callback and reads the current one back from manga, so a row reflects a
 * change only once the caller passes an updated manga. The overflow menu's first entry opens
 * SetAsDefaultDialog, which calls onSetAsDefault only on confirm; its second entry calls
 * onResetToDefault at once.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowDownward
import androidx.compose.material.icons.outlined.ArrowUpward
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TriStateCheckbox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R
import com.teltavik.presentation.components.TabbedDialog
import fenvidex.domain.manga.model.Manga
import fenvidex.presentation.core.components.material.padding

/**
 * The novel's chapter filters and sort, in two tabs; its menu sets them as the default or resets
 * them to it.
 */
@Composable
fun ChapterSettingsDialog(
    onDismissRequest: () -> Unit,
    manga: Manga,
    onFilterChanged: (flag: Long, mask: Long) -> Unit,
    onSortModeChanged: (Long) -> Unit,
    onSetAsDefault: () -> Unit,
    onResetToDefault: () -> Unit,
) {
    // Saveable, so the confirm dialog stays up across configuration changes.
    var showSetAsDefaultDialog by rememberSaveable { mutableStateOf(false) }
    if (showSetAsDefaultDialog) {
        // Composed outside TabbedDialog, so the settings stay open beneath it and only clearing
        // this flag closes it.
        SetAsDefaultDialog(
            onDismissRequest = { showSetAsDefaultDialog = false },
            onConfirmed = onSetAsDefault,
        )
    }

    // Both menu entries run their action and then closeMenu, which shuts the overflow menu.
    TabbedDialog(
        onDismissRequest = onDismissRequest,
        tabTitles = listOf(stringResource(R.string.action_filter), stringResource(R.string.action_sort)),
        tabOverflowMenuContent = { closeMenu ->
            DropdownMenuItem(
                text = ComposableSingletonsChapterSettingsDialogKt.setAsDefaultMenuText,
                onClick = {
                    showSetAsDefaultDialog = true
                    closeMenu()
                },
            )
            DropdownMenuItem(
                text = ComposableSingletonsChapterSettingsDialogKt.resetToDefaultMenuText,
                onClick = {
                    onResetToDefault()
                    closeMenu()
                },
            )
        },
    ) { page ->
        Column(modifier = Modifier.padding(vertical = MaterialTheme.padding.small)) {
            // page is the selected tab index: 0 shows the filters, and any other value shows the
            // sort choices.
            when (page) {
                0 -> {
                    // Each filter gets the manga's current value, its include and exclude flags
                    // and the mask of its bits; with unreadFilter equal to CHAPTER_SHOW_UNREAD, a
                    // tap sends (CHAPTER_SHOW_READ, CHAPTER_UNREAD_MASK).
                    FilterItem(R.string.action_unread, manga.unreadFilter, Manga.CHAPTER_SHOW_UNREAD, Manga.CHAPTER_SHOW_READ, Manga.CHAPTER_UNREAD_MASK, onFilterChanged)
                    FilterItem(R.string.action_bookmarked, manga.bookmarkedFilter, Manga.CHAPTER_SHOW_BOOKMARKED, Manga.CHAPTER_SHOW_NOT_BOOKMARKED, Manga.CHAPTER_BOOKMARKED_MASK, onFilterChanged)
                }
                else -> listOf(
                    Manga.CHAPTER_SORTING_SOURCE to R.string.sort_by_source,
                    Manga.CHAPTER_SORTING_NUMBER to R.string.sort_by_number,
                    Manga.CHAPTER_SORTING_UPLOAD_DATE to R.string.sort_by_upload_date,
                ).forEach { (sorting, label) ->
                    SettingsRow(onClick = { onSortModeChanged(sorting) }) {
                        // Only the active sort shows an arrow, pointing down when descending and
                        // up otherwise; the rest get a 24 dp spacer so every label starts at the
                        // same position.
                        when {
                            manga.sorting != sorting -> Spacer(modifier = Modifier.size(24.dp))
                            manga.sortDescending -> Icon(Icons.Outlined.ArrowDownward, null)
                            else -> Icon(Icons.Outlined.ArrowUpward, null)
                        }
                        Text(text = stringResource(label), modifier = Modifier.padding(start = MaterialTheme.padding.medium))
                    }
                }
            }
        }
    }
}

/**
 * A filter that goes from off to [include] to [exclude] and back to off.
 */
@Composable
private fun FilterItem(
    labelRes: Int,
    state: Long,
    include: Long,
    exclude: Long,
    mask: Long,
    onFilterChanged: (flag: Long, mask: Long) -> Unit,
) {
    // The state after one tap: 0 goes to include, include goes to exclude, and anything else,
    // whether exclude or an unknown value, goes back to 0.
    val next = when (state) {
        0L -> include
        include -> exclude
        else -> 0L
    }
    // The row and the checkbox send the same pair, so a tap anywhere on the row advances the
    // filter one step.
    SettingsRow(onClick = { onFilterChanged(next, mask) }) {
        TriStateCheckbox(
            state = when (state) {
                // include shows a tick, exclude shows the indeterminate dash, and any other value
                // shows an empty box.
                include -> ToggleableState.On
                exclude -> ToggleableState.Indeterminate
                else -> ToggleableState.Off
            },
            onClick = { onFilterChanged(next, mask) },
        )
        Text(text = stringResource(labelRes))
    }
}

/**
 * A full-width clickable row, padded and vertically centred, shared by the filter rows and the
 * sort rows.
 */
@Composable
private fun SettingsRow(onClick: () -> Unit, content: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = MaterialTheme.padding.medium, vertical = MaterialTheme.padding.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

/**
 * Confirm calls onConfirmed before onDismissRequest, so the default is set before the flag is
 * cleared; cancel and an outside tap only clear the flag.
 */
@Composable
private fun SetAsDefaultDialog(
    onDismissRequest: () -> Unit,
    onConfirmed: () -> Unit,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = ComposableSingletonsChapterSettingsDialogKt.setAsDefaultTitle,
        text = { Text(text = stringResource(R.string.confirm_set_chapter_settings)) },
        confirmButton = {
            TextButton(
                onClick = {
                    onConfirmed()
                    onDismissRequest()
                },
                content = ComposableSingletonsChapterSettingsDialogKt.setAsDefaultOkText,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = ComposableSingletonsChapterSettingsDialogKt.setAsDefaultCancelText)
        },
    )
}
