/*
 * Loads a chapter's text from an online source as reader pages and makes sure the chapter's
 * content ends up in the novel cache. Callers add pages to a priority queue through loadPage or
 * retryPage. A single coroutine in the loader's own IO scope takes them one at a time and runs
 * internalLoadPage, which moves each page through LOAD_PAGE and DOWNLOAD_IMAGE to READY or ERROR.
 * getPage builds the page directly and fetches only when the chapter has no content yet. recycle
 * cancels the scope, which stops the worker.
 */
package com.teltavik.fenvidex.ui.reader.loader

import com.teltavik.fenvidex.data.cache.NovelCache
import com.teltavik.fenvidex.data.database.models.toDomainChapter
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.online.HttpSource
import com.teltavik.fenvidex.ui.reader.model.ReaderChapter
import com.teltavik.fenvidex.ui.reader.model.ReaderPage

import java.util.concurrent.CancellationException
import java.util.concurrent.PriorityBlockingQueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow

import fenvidex.core.util.lang.awaitSingle
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.chapter.model.toChapterUpdate

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Loader used to retrieve the [ReaderPage]s for a given chapter from an online source.
 *
 * @param chapter the chapter whose pages should be loaded.
 * @param source the source of the chapter.
 */
class HttpPageLoader(
    private val chapter: ReaderChapter,
    private val source: HttpSource,
) : PageLoader() {
    private val novelCache: NovelCache = Injekt.get()
    /**
     * SupervisorJob keeps one failing child from cancelling the whole scope; the scope itself is
     * cancelled by recycle.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A queue used to manage requests one by one while allowing priorities.
     */
    private val queue = PriorityBlockingQueue<PriorityPage>()

    /**
     * The worker waits on take inside runInterruptible, so cancelling the scope interrupts the
     * blocked wait. Entries whose page is no longer QUEUE when taken are skipped, such as a second
     * entry for a page that is already READY.
     */
    init {
        scope.launchIO {
            flow {
                while (true) {
                    emit(runInterruptible { queue.take() }.page)
                }
            }
                .filter { it.status == Page.State.QUEUE }
                .collect { internalLoadPage(it) }
        }
    }

    private suspend fun internalLoadPage(page: ReaderPage) {
        try {
            // Content is fetched only when missing, and the fetched text is written to both the
            // page and its chapter so later getPage calls reuse it.
            if (page.content.isNullOrEmpty()) {
                page.status = Page.State.LOAD_PAGE
                val pageDetail = source.fetchPageContent(chapter.chapter).awaitSingle()
                page.content = pageDetail.content
                page.chapter.chapter.content = pageDetail.content
            }
            val chapterId = page.chapter.chapter.id
            // The chapter is saved through the repository update, and the cache is checked again
            // afterwards; if the entry is still missing, the page is marked ERROR.
            if (!novelCache.isContentInCache(chapterId)) {
                page.status = Page.State.DOWNLOAD_IMAGE
                val chapter =
                    page.chapter.chapter.toDomainChapter() ?: throw Exception("Can't save image in cache")
                novelCache.chapterRepository.update(chapter.toChapterUpdate())
                if (!novelCache.isContentInCache(chapterId)) {
                    page.status = Page.State.ERROR
                    throw Exception("Can't save image in cache")
                }
            }
            page.status = Page.State.READY
        } catch (e: Throwable) {
            page.status = Page.State.ERROR
            // Cancellation is rethrown so the worker stops; any other failure only marks the page
            // ERROR, and the loop goes on to the next entry.
            if (e is CancellationException) {
                throw e
            }
        }
    }

    /**
     * Returns one page holding the whole chapter text. When the chapter content is null it is
     * fetched through getPageContent and stored on the chapter; an empty but non-null content is
     * used as is.
     */
    suspend fun getPage(): ReaderPage {
        return if (chapter.chapter.content != null) {
            ReaderPage(chapter.chapter.content).also {
                it.chapter = chapter
            }
        } else {
            val pageDetail = source.getPageContent(chapter.chapter)
            chapter.chapter.content = pageDetail.content
            ReaderPage(pageDetail.content).also {
                it.chapter = chapter
            }
        }
    }

    suspend fun loadPage(page: ReaderPage) {
        withContext(Dispatchers.IO) {
            // A READY page with no content whose chapter is not cached is sent back to the queue,
            // and so is an ERROR page.
            if (page.status == Page.State.READY && page.content.isNullOrEmpty()) {
                val chapterId = page.chapter.chapter.id
                if (!novelCache.isContentInCache(chapterId)) {
                    page.status = Page.State.QUEUE
                }
            }
            if (page.status == Page.State.ERROR) {
                page.status = Page.State.QUEUE
            }

            val queuedPages = mutableListOf<PriorityPage>()
            if (page.status == Page.State.QUEUE) {
                // Offered with priority 1, while retryPage uses 2.
                PriorityPage(page, 1).let {
                    queue.offer(it)
                    queuedPages += it
                }
            }

            // Suspend until cancelled, then drop the pages still waiting in the queue
            suspendCancellableCoroutine<Nothing> {
                // Only entries still in QUEUE are removed, so a page already being loaded is left
                // to finish.
                it.invokeOnCancellation {
                    queuedPages.forEach { page ->
                        if (page.page.status == Page.State.QUEUE) queue.remove(page)
                    }
                }
            }
        }
    }

    fun retryPage(page: ReaderPage) {
        // The page is offered even when it was not in ERROR, so it can be queued twice; the
        // worker's status filter skips the extra entry once the first load has changed the status.
        if (page.status == Page.State.ERROR) page.status = Page.State.QUEUE
        queue.offer(PriorityPage(page, 2))
    }

    override fun recycle() {
        // Cancelling the scope interrupts the worker's blocking take, but pages still in the queue
        // are not removed.
        scope.cancel()
    }
}
