/*
 * A front for the Downloader. Queue, start, pause and reorder calls all go to one Downloader built
 * lazily, and that Downloader's queue and running state are exposed as flows.
 */
package com.teltavik.fenvidex.data.download

import android.content.Context
import com.teltavik.fenvidex.data.download.model.Download
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.chapter.model.Chapter
import fenvidex.domain.manga.model.Manga

/**
 * Queues chapters for download.
 */
class DownloadManager(private val context: Context) {

    /**
     * Built on first use, so creating the manager does not create the downloader's coroutine scope
     * or its notifier.
     */
    val downloader by lazy { Downloader(context) }

    val queueState get() = downloader.queueState

    val isDownloaderRunning get() = downloader.isRunningFlow

    /**
     * Queues [chapters] of [manga] (those without text yet) and starts downloading them.
     */
    fun downloadChapters(manga: Manga, chapters: List<Chapter>, autoStart: Boolean = true) {
        // queueChapters suspends, so it is started through launchIO rather than called directly
        // from this non-suspending function.
        launchIO { downloader.queueChapters(manga, chapters, autoStart) }
    }

    fun startDownloads() = downloader.start()

    /**
     * Pausing cancels the worker but keeps the queue, and chapters that were downloading go back
     * to waiting.
     */
    fun pauseDownloads() = downloader.stop()

    fun reorderQueue(downloads: List<Download>) = downloader.updateQueue(downloads)
}
