/*
 * Draws the download queue from DownloadQueueScreenModel. Its grouped state is flattened into one
 * list, and that list drives the title count, the empty screen and whether the pause/resume button
 * shows. The groups themselves lay out one header row per source, followed by that source's
 * chapters. The model's running flag decides whether the button pauses or starts. Each row follows
 * its own download's status flow to color errors.
 */
package com.teltavik.fenvidex.ui.download

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.core.model.rememberScreenModel
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.download.model.Download
import fenvidex.presentation.core.screens.EmptyScreen
import androidx.compose.material3.Scaffold

/**
 * The download queue: the chapters waiting, grouped by source, with a button that pauses or
 * resumes the downloader.
 */
object DownloadQueueScreen : Screen {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val screenModel = rememberScreenModel { DownloadQueueScreenModel() }
        val groups by screenModel.state.collectAsState()
        val running by screenModel.isDownloaderRunning.collectAsState()
        // These State holders are remembered once and written on every recomposition, so the app
        // bar and the button always get the same State object and read the latest list and flag
        // through it.
        val downloadList = remember { mutableStateOf(emptyList<DownloadItem>()) }
        downloadList.value = groups.flatMap { it.second }
        // derivedStateOf reads downloadList.value, so readers of the count recompose only when the
        // size changes, not on every new list.
        val downloadCount = remember { derivedStateOf { downloadList.value.size } }
        val isRunning = remember { mutableStateOf(false) }
        // Mirrors the collected running flag into the remembered State that the button's text and
        // icon read.
        isRunning.value = running
        val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())

        Scaffold(
            topBar = { DownloadQueueContentAppBar(navigator, scrollBehavior, downloadCount, downloadList, screenModel) },
            floatingActionButton = {
                if (downloadList.value.isNotEmpty()) {
                    // The click reads the collected running value rather than isRunning; both hold
                    // the same flag at that moment.
                    ExtendedFloatingActionButton(
                        text = { RunningStatusText(isRunning) },
                        icon = { PlayPauseIcon(isRunning) },
                        onClick = { if (running) screenModel.pauseDownloads() else screenModel.startDownloads() },
                    )
                }
            },
        ) { contentPadding ->
            if (downloadList.value.isEmpty()) {
                // With nothing queued, the empty message replaces the list and the button is not
                // shown; the early return skips the LazyColumn.
                EmptyScreen(stringRes = R.string.information_no_downloads, modifier = Modifier.padding(contentPadding))
                return@Scaffold
            }
            LazyColumn(contentPadding = contentPadding) {
                // Header keys are source names and item keys are chapter ids, so the LazyColumn
                // keys stay distinct only while no source name repeats and no chapter id repeats
                // across the queue.
                groups.forEach { (name, items) ->
                    item(key = name) {
                        Text(
                            text = "$name (${items.size})",
                            modifier = Modifier.padding(16.dp, 8.dp),
                            style = MaterialTheme.typography.titleSmall,
                            color = MaterialTheme.colorScheme.primary,
                        )
                    }
                    items(items, key = { it.download.chapter.id }) { DownloadQueueItem(it) }
                }
            }
        }
    }
}

@Composable
fun DownloadQueueTitle(downloadCount: State<Int>) {
    val title = stringResource(R.string.label_download_queue)
    // With a count of 3, " (3)" is appended to the label; at 0 the bare label shows.
    Text(text = if (downloadCount.value > 0) "$title (${downloadCount.value})" else title)
}

@Composable
private fun DownloadQueueItem(item: DownloadItem) {
    // Each row collects its own status flow, so a state change recomposes only that row.
    val status by item.download.statusFlow.collectAsState()
    Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(text = item.download.manga.title, style = MaterialTheme.typography.bodyMedium)
        // Only the ERROR state switches the chapter name to the error color; every other state
        // uses onSurfaceVariant.
        Text(
            text = item.download.chapter.name,
            style = MaterialTheme.typography.bodySmall,
            color = if (status == Download.State.ERROR) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
