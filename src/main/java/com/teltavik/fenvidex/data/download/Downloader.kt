package com.teltavik.fenvidex.data.download

import android.content.Context
import com.teltavik.fenvidex.data.download.model.Download
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.online.HttpSource
import fenvidex.data.DatabaseHandler
import fenvidex.data.Mangas
import fenvidex.domain.chapter.model.Chapter
import fenvidex.domain.manga.model.Manga
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Works through the queue one chapter at a time: fetches the chapter's text through its source and
 * keeps it in the database through [cache]. A chapter leaves the queue once it is kept.
 */
class Downloader(
    context: Context,
    private val cache: DownloadCache = Injekt.get(),
    private val sourceManager: SourceManager = Injekt.get(),
    private val handler: DatabaseHandler = Injekt.get(),
) {

    val notifier = DownloadNotifier(context)

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _queueState = MutableStateFlow<List<Download>>(emptyList())
    val queueState = _queueState.asStateFlow()

    var downloaderJob: Job? = null

    private val _isRunning = MutableStateFlow(false)
    val isRunningFlow = _isRunning.asStateFlow()

    val isRunning: Boolean
        get() = downloaderJob?.isActive ?: false

    /**
     * Starts the worker unless it runs already or nothing waits; true if it runs afterwards.
     */
    fun start(): Boolean {
        if (isRunning || _queueState.value.isEmpty()) {
            return isRunning
        }
        _queueState.value.filter { it.status == Download.State.ERROR }.forEach { it.status = Download.State.QUEUE }
        _isRunning.value = true
        downloaderJob = scope.launch {
            try {
                while (true) {
                    val download = _queueState.value.firstOrNull { it.status == Download.State.QUEUE } ?: break
                    notifier.onProgressChange(download, _queueState.value.size)
                    download(download)
                }
            } finally {
                _isRunning.value = false
                notifier.dismiss()
            }
        }
        return true
    }

    /**
     * Stops the worker and keeps the queue; a [reason] is logged.
     */
    fun stop(reason: String? = null) {
        downloaderJob?.cancel()
        downloaderJob = null
        _isRunning.value = false
        _queueState.value.filter { it.status == Download.State.DOWNLOADING }.forEach { it.status = Download.State.QUEUE }
        if (reason != null) {
            logcat(LogPriority.ERROR) { reason }
        }
    }

    fun clearQueue() {
        _queueState.value = emptyList()
    }

    fun updateQueue(downloads: List<Download>) {
        _queueState.value = downloads
    }

    /**
     * Queues the chapters of [manga] that have no text yet and are not queued already.
     */
    suspend fun queueChapters(manga: Manga, chapters: List<Chapter>, autoStart: Boolean) {
        val row = handler.awaitOneOrNull { mangasQueries.getMangaById(manga.id, ::Mangas) } ?: return
        val source = sourceManager.get(row.source) as? HttpSource ?: return
        val queued = _queueState.value.map { it.chapter.id }.toSet()
        val downloads = chapters
            .filter { it.content == null && it.id !in queued }
            .map { Download(source, row, it) }
        if (downloads.isEmpty()) return
        _queueState.update { it + downloads }
        if (autoStart) start()
    }

    private suspend fun download(download: Download) {
        download.status = Download.State.DOWNLOADING
        try {
            val chapter = SChapter.create().apply {
                url = download.chapter.url
                name = download.chapter.name
            }
            // A copy: the queued chapter may be the one a screen shows
            cache.addChapter(download.chapter.copy(content = download.source.getPageContent(chapter).content))
            download.status = Download.State.DOWNLOADED
            _queueState.update { queue -> queue.filter { it !== download } }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            logcat(LogPriority.ERROR) { e.asLog() }
            download.status = Download.State.ERROR
        }
    }
}
