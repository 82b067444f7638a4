/*
 * Renders the recent updates tab from UpdatesScreenModel's nullable list: null gives a spinner, an
 * empty list gives a notice, and otherwise a lazy list shows day headers, each followed by that
 * day's chapters. The bar's refresh action starts LibraryUpdateJob and shows a toast but never
 * touches the list, so new chapters appear only when the model's subscription emits. Tapping a
 * chapter opens ReaderActivity on that novel and chapter.
 */
package com.teltavik.fenvidex.ui.updates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.navigator.tab.TabOptions
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.library.LibraryUpdateJob
import com.teltavik.fenvidex.ui.history.toStartOfDay
import com.teltavik.fenvidex.ui.reader.ReaderActivity
import com.teltavik.fenvidex.util.system.toast
import com.teltavik.presentation.components.AppBar
import com.teltavik.presentation.components.AppBarActions
import com.teltavik.presentation.history.DateHeader
import com.teltavik.presentation.util.Tab
import fenvidex.presentation.core.components.material.Scaffold
import fenvidex.presentation.core.screens.EmptyScreen
import fenvidex.presentation.core.screens.LoadingScreen
import kotlinx.collections.immutable.persistentListOf

object UpdatesTab : Tab {

    override val options: TabOptions
        @Composable
        get() = TabOptions(
            index = 1u,
            title = stringResource(R.string.label_recent_updates),
            icon = painterResource(R.drawable.ic_updates_24dp),
        )

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val context = LocalContext.current
        // rememberScreenModel keeps one model for this screen across recompositions, so the
        // subscription started in its init runs once rather than on each redraw.
        val screenModel = rememberScreenModel { UpdatesScreenModel() }
        // Recomposes whenever the model's state changes; before the first emission this is null,
        // which selects the loading screen.
        val updates by screenModel.state.collectAsState()

        Scaffold(
            topBar = {
                AppBar(
                    title = { Text(text = stringResource(R.string.label_recent_updates)) },
                    actions = {
                        AppBarActions(
                            persistentListOf(
                                AppBar.Action(
                                    title = stringResource(R.string.action_update_library),
                                    icon = Icons.Outlined.Refresh,
                                    onClick = {
                                        LibraryUpdateJob.startNow(context)
                                        context.toast(R.string.updating_library)
                                    },
                                ),
                            ),
                        )
                    },
                )
            },
        ) { contentPadding ->
            val list = updates
            // Copying the delegated property into a local lets the null and empty checks
            // smart-cast list, since a delegated property cannot be smart-cast.
            when {
                list == null -> LoadingScreen()
                // Only the empty screen gets contentPadding; the loading screen is drawn without
                // it.
                list.isEmpty() -> EmptyScreen(
                    stringRes = R.string.information_no_recent,
                    modifier = Modifier.padding(contentPadding),
                )
                else -> LazyColumn(contentPadding = contentPadding) {
                    // groupBy keeps first-seen key order, so days appear in the order the list
                    // delivers them. Every chapter whose dateUpload gives the same toStartOfDay
                    // value joins one group, so uploads at 09:00 and 21:00 on one day share a
                    // single header.
                    list.groupBy { it.dateUpload.toStartOfDay() }.forEach { (date, chapters) ->
                        item { DateHeader(date) }
                        // Rows carry no key, so Compose tracks them by position.
                        items(chapters) { update ->
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // Passes both ids so the reader opens at this chapter of
                                        // this novel.
                                        context.startActivity(ReaderActivity.newIntent(context, update.mangaId, update.chapterId))
                                    }
                                    .padding(horizontal = 16.dp, vertical = 8.dp),
                            ) {
                                // The novel title sits above the chapter name, which uses the
                                // smaller body style.
                                Text(text = update.mangaTitle, style = MaterialTheme.typography.titleSmall)
                                Text(text = update.chapterName, style = MaterialTheme.typography.bodySmall)
                            }
                        }
                    }
                }
            }
        }
    }
}
