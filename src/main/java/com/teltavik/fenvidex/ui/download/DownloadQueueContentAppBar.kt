/*
 * Builds the top app bar for the download queue screen. It shows a title driven by the download
 * count and an up button that pops the navigator. While the list is non-empty, it also shows a
 * sort action and a cancel-all overflow action. The sort action opens a dropdown whose open flag
 * lives in this composable, and its two nested submenus pass the chosen ordering to the screen
 * model and then close. Cancel-all skips the screen model's methods and works on its download
 * manager's downloader directly.
 */
package com.teltavik.fenvidex.ui.download

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Sort
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.download.DownloadNotifier
import com.teltavik.fenvidex.util.system.cancelNotification
import com.teltavik.presentation.components.AppBar
import com.teltavik.presentation.components.AppBarActions
import com.teltavik.presentation.components.DropdownMenu
import com.teltavik.presentation.components.NestedMenuItem
import kotlinx.collections.immutable.persistentListOf

/**
 * The opt-in is needed because TopAppBarScrollBehavior is experimental Material3 API. Here
 * downloadList is only checked for emptiness, and every reordering goes through screenModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadQueueContentAppBar(
    navigator: Navigator,
    scrollBehavior: TopAppBarScrollBehavior,
    downloadCount: State<Int>,
    downloadList: MutableState<List<DownloadItem>>,
    screenModel: DownloadQueueScreenModel,
) {
    // The actions lambda reads downloadList.value, so it recomposes whenever the list changes
    // between empty and non-empty, and the actions appear or vanish to match.
    AppBar(
        title = { DownloadQueueTitle(downloadCount) },
        navigateUp = navigator::pop,
        scrollBehavior = scrollBehavior,
        actions = {
            if (downloadList.value.isNotEmpty()) {
                // The remembered flag sits inside the non-empty branch, so it is discarded and
                // starts again as false whenever the list empties and later refills.
                var sortExpanded by remember { mutableStateOf(false) }
                // The menu is opened only by the sort action below and closed by dismissal. Each
                // item reorders the queue first and then calls the closeMenu supplied by its
                // NestedMenuItem. The chapter entries both sort by chapter number: the ascending
                // entry passes false and the descending entry passes true.
                DropdownMenu(
                    expanded = sortExpanded,
                    onDismissRequest = { sortExpanded = false },
                    content = {
                        NestedMenuItem(
                            text = { Text(text = stringResource(R.string.action_order_by_queue)) },
                            content = { closeMenu ->
                                DropdownMenuItem(
                                    text = { Text(text = stringResource(R.string.action_order_by_source)) },
                                    onClick = {
                                        screenModel.reorderQueueBySource()
                                        closeMenu()
                                    },
                                )
                                DropdownMenuItem(
                                    text = { Text(text = stringResource(R.string.action_order_by_upload_date)) },
                                    onClick = {
                                        screenModel.reorderQueueByUploadDate()
                                        closeMenu()
                                    },
                                )
                            },
                        )
                        NestedMenuItem(
                            text = { Text(text = stringResource(R.string.action_order_by_chapter)) },
                            content = { closeMenu ->
                                DropdownMenuItem(
                                    text = { Text(text = stringResource(R.string.action_order_by_asc)) },
                                    onClick = {
                                        screenModel.reorderQueue(
                                            false,
                                            { it.download.chapter.chapterNumber },
                                        )
                                        closeMenu()
                                    },
                                )
                                DropdownMenuItem(
                                    text = { Text(text = stringResource(R.string.action_order_by_desc)) },
                                    onClick = {
                                        screenModel.reorderQueue(
                                            true,
                                            { it.download.chapter.chapterNumber },
                                        )
                                        closeMenu()
                                    },
                                )
                            },
                        )
                    },
                )
                // The sort action flips the flag that expands the menu above. Cancel-all runs its
                // steps in a fixed order. It first cancels any running job and clears the
                // reference, then empties the queue. Next it cancels the DownloadNotifier.ID
                // notification through the notifier's context, and finally it calls stop with
                // null.
                AppBarActions(
                    persistentListOf(
                        AppBar.Action(
                            title = stringResource(R.string.action_order_by),
                            icon = Icons.Outlined.Sort,
                            onClick = { sortExpanded = true },
                        ),
                        AppBar.OverflowAction(
                            title = stringResource(R.string.action_cancel_all),
                            onClick = {
                                // Stop the downloader, empty the queue and dismiss its notification
                                val downloader = screenModel.downloadManager.downloader
                                downloader.downloaderJob?.cancel()
                                downloader.downloaderJob = null
                                downloader.clearQueue()
                                downloader.notifier.context.cancelNotification(DownloadNotifier.ID)
                                downloader.stop(null)
                            },
                        ),
                    ),
                )
            }
        },
    )
}
