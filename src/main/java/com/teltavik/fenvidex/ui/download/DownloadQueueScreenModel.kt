/*
 * Wraps DownloadManager for the queue screen. It maps the manager's queue state into per-source
 * groups in first-seen order, e.g. a queue [A1, B1, A2] becomes ("A", [A1, A2]) then ("B", [B1]).
 * It also passes start and pause straight through. Each reorder reads the current queue value,
 * sorts a copy and hands the whole new order to reorderQueue.
 */
package com.teltavik.fenvidex.ui.download

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.fenvidex.data.download.DownloadManager
import com.teltavik.fenvidex.data.download.model.Download
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * One queued chapter as the queue list shows it.
 */
class DownloadItem(val download: Download)

class DownloadQueueScreenModel(
    val downloadManager: DownloadManager = Injekt.get(),
) : ScreenModel {

    /**
     * The queue grouped by source, in queue order: the source's name and its items.
     */
    val state: StateFlow<List<Pair<String, List<DownloadItem>>>> = downloadManager.queueState
        .map { queue ->
            queue.groupBy { it.source }.map { (source, downloads) -> source.name to downloads.map(::DownloadItem) }
        }
        .stateIn(screenModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The manager's running flag, exposed unchanged for the button.
     */
    val isDownloaderRunning = downloadManager.isDownloaderRunning

    fun startDownloads() = downloadManager.startDownloads()

    fun pauseDownloads() = downloadManager.pauseDownloads()

    fun reorderQueueBySource() {
        // sortedBy is stable, so chapters keep their queue order within each source name.
        downloadManager.reorderQueue(downloadManager.queueState.value.sortedBy { it.source.name })
    }

    fun reorderQueueByUploadDate() {
        // Sorts across all sources at once, smallest dateUpload first.
        downloadManager.reorderQueue(downloadManager.queueState.value.sortedBy { it.chapter.dateUpload })
    }

    /**
     * Sorts the chapters within each source by [selector], descending when [reverse].
     */
    fun <R : Comparable<R>> reorderQueue(reverse: Boolean, selector: (DownloadItem) -> R) {
        val comparator = if (reverse) compareByDescending(selector) else compareBy(selector)
        val items = downloadManager.queueState.value.map(::DownloadItem)
        // Sources stay in first-seen order and only the chapters inside each one are sorted: [A2,
        // B1, A1] sorted by ascending number gives [A1, A2, B1].
        val sorted = items.groupBy { it.download.source }.values.flatMap { it.sortedWith(comparator) }
        downloadManager.reorderQueue(sorted.map { it.download })
    }
}
