/*
 * Renders the history screen from a HistoryScreenModel.State whose list is null while loading,
 * empty when nothing has been read, or a flat mix of date headers and entries. Nothing is changed
 * here. A tap on an entry goes to onClickResume. The delete icon and the bar's clear action only
 * ask for a dialog through onDialogChange, and whoever shows that dialog does the removal.
 * DateHeader formats each header's date in the device's default locale.
 */
package com.teltavik.presentation.history

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.DeleteSweep
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.ads.BannerAdView
import com.teltavik.fenvidex.ui.history.HistoryScreenModel
import com.teltavik.presentation.components.AppBar
import com.teltavik.presentation.components.AppBarActions
import com.teltavik.presentation.history.components.HistoryItem
import fenvidex.domain.history.model.HistoryWithRelations
import fenvidex.presentation.core.components.material.Scaffold
import fenvidex.presentation.core.screens.EmptyScreen
import fenvidex.presentation.core.screens.LoadingScreen
import kotlinx.collections.immutable.persistentListOf
import java.text.DateFormat
import java.util.Date

/**
 * Kept as one top-level lambda, so each call to item() receives the same content instance.
 */
internal val historyScreenBannerItem: @Composable LazyItemScope.() -> Unit = {
    BannerAdView()
}

/**
 * The history list under date headers, with the banner on top and "remove everything" in the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HistoryScreen(
    state: HistoryScreenModel.State,
    onClickResume: (HistoryWithRelations) -> Unit,
    onDialogChange: (HistoryScreenModel.Dialog?) -> Unit,
) {
    Scaffold(
        topBar = {
            AppBar(
                title = { Text(text = stringResource(R.string.label_recent_manga)) },
                actions = {
                    AppBarActions(
                        persistentListOf(
                            AppBar.Action(
                                title = stringResource(R.string.pref_clear_history),
                                icon = Icons.Outlined.DeleteSweep,
                                onClick = { onDialogChange(HistoryScreenModel.Dialog.DeleteAll) },
                            ),
                        ),
                    )
                },
            )
        },
    ) { contentPadding ->
        val list = state.list
        // Null is tested before empty, so a list that hasn't loaded shows the loading screen
        // rather than the empty message.
        when {
            list == null -> LoadingScreen()
            list.isEmpty() -> EmptyScreen(
                stringRes = R.string.information_no_recent_manga,
                modifier = Modifier.padding(contentPadding),
            )
            else -> LazyColumn(contentPadding = contentPadding) {
                // The banner is the first row, above the first header, and it is added only when
                // the list has entries.
                item(content = historyScreenBannerItem)
                // No grouping happens here. Headers and entries appear in exactly the list's
                // order, so whoever builds the state must put each Header before that day's items.
                // Delete asks for Dialog.Delete with the entry and does not remove it directly.
                items(list) { item ->
                    when (item) {
                        is HistoryUiModel.Header -> DateHeader(item.date)
                        is HistoryUiModel.Item -> HistoryItem(
                            history = item.item,
                            onClickResume = { onClickResume(item.item) },
                            onClickDelete = { onDialogChange(HistoryScreenModel.Dialog.Delete(item.item)) },
                        )
                    }
                }
            }
        }
    }
}

/**
 * A day's header in the history and updates lists.
 */
@Composable
fun DateHeader(date: Date) {
    // A MEDIUM date instance is fetched on each composition and uses the default locale and time
    // zone. It shows the day only, with no time.
    Text(
        text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date),
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleSmall,
        color = MaterialTheme.colorScheme.primary,
    )
}
