/*
 * View model for the reader. init loads the novel's source and chapter list once, then loadChapter
 * makes one chapter current and takes its neighbors from the list. Navigation, menu visibility and
 * the current chapters all go through the single State flow the activity collects. Reading time
 * runs from when a chapter opens and is written with its history, which incognito mode skips.
 * Paragraph progress goes to the chapter repository.
 */
package com.teltavik.fenvidex.ui.reader

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teltavik.domain.base.BasePreferences
import com.teltavik.fenvidex.data.database.models.toDbChapter
import com.teltavik.fenvidex.source.online.HttpSource
import com.teltavik.fenvidex.ui.reader.loader.ChapterLoader
import com.teltavik.fenvidex.ui.reader.model.ReaderChapter
import com.teltavik.fenvidex.ui.reader.model.ViewerChapters
import fenvidex.core.util.lang.launchIO
import fenvidex.data.DatabaseHandler
import fenvidex.domain.chapter.model.ChapterUpdate
import fenvidex.domain.chapter.repository.ChapterRepository
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.Date

/**
 * Keeps the chapters open in the reader and saves the reading progress and history.
 */
class ReaderViewModel(
    private val handler: DatabaseHandler = Injekt.get(),
    private val sourceManager: SourceManager = Injekt.get(),
    private val chapterRepository: ChapterRepository = Injekt.get(),
    private val basePreferences: BasePreferences = Injekt.get(),
) : ViewModel() {

    /**
     * viewerChapters stays null until init has loaded a chapter.
     */
    data class State(
        val viewerChapters: ViewerChapters? = null,
        val menuVisible: Boolean = false,
    )

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState.asStateFlow()

    var loader: ChapterLoader? = null
        private set

    /**
     * The novel's chapters in reading order.
     */
    private var chapterList: List<ReaderChapter> = emptyList()

    suspend fun init(mangaId: Long, chapterId: Long) {
        // The model survives activity recreation, so a later call from a new activity keeps the
        // chapters already loaded.
        if (loader != null) return
        // Only the source column of the novel row is kept.
        val sourceId = handler.awaitOne {
            mangasQueries.getMangaById(mangaId) { _, source, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _, _ -> source }
        }
        // Sorted by source_order, highest first, so the chapter at index - 1 becomes prevChapter
        // and the one at index + 1 nextChapter.
        chapterList = handler.awaitList { chaptersQueries.getChaptersByMangaId(mangaId, 0) }
            .sortedByDescending { it.source_order }
            .map { ReaderChapter(it.toDbChapter()) }
        loader = ChapterLoader(sourceManager.get(sourceId) as HttpSource)
        // first throws when chapterId isn't in the list; the activity catches this and finishes.
        loadChapter(chapterList.first { it.chapter.id == chapterId })
    }

    fun loadNextChapter() {
        // Does nothing when there's no next chapter or nothing is loaded yet.
        state.value.viewerChapters?.nextChapter?.let { loadChapter(it) }
    }

    fun loadPreviousChapter() {
        state.value.viewerChapters?.prevChapter?.let { loadChapter(it) }
    }

    /**
     * When the current chapter was opened, for its reading time.
     */
    private var chapterReadStartTime = 0L

    /**
     * saveReadingTime charges the elapsed time to the chapter still current before the start time
     * is reset for the new one.
     */
    private fun loadChapter(chapter: ReaderChapter) {
        saveReadingTime()
        chapterReadStartTime = System.currentTimeMillis()
        loader!!.loadChapter(chapter)
        // For example, index 0 has no prevChapter and the last index has no nextChapter.
        val index = chapterList.indexOf(chapter)
        mutableState.update {
            it.copy(
                viewerChapters = ViewerChapters(
                    chapter,
                    chapterList.getOrNull(index - 1),
                    chapterList.getOrNull(index + 1),
                ),
            )
        }
        // A zero duration records the open in history without adding time.
        upsertHistory(chapter, 0)
    }

    /**
     * Adds the time spent on the current chapter since it was opened or last saved to its history.
     */
    fun saveReadingTime() {
        val chapter = state.value.viewerChapters?.currChapter ?: return
        val now = System.currentTimeMillis()
        // Counts from the chapter's opening or the last save. Resetting the start keeps a span
        // from being counted twice: a pause at 60 s and a switch at 90 s add 60 s, then 30 s.
        val duration = now - chapterReadStartTime
        chapterReadStartTime = now
        upsertHistory(chapter, duration)
    }

    /**
     * Records [chapter] as read now, adding [duration] to its reading time; incognito mode pauses
     * the history.
     */
    private fun upsertHistory(chapter: ReaderChapter, duration: Long) {
        // Checked on every call, so switching incognito mode on or off takes effect at once.
        if (basePreferences.incognitoMode().get()) return
        viewModelScope.launchIO {
            // The last-read time is the moment of this call.
            handler.await { historyQueries.upsert(chapter.chapter.id!!, Date(), duration) }
        }
    }

    override fun onCleared() {
        // Releases each chapter's page loader, where one exists, when the model is cleared.
        chapterList.forEach { it.pageLoader?.recycle() }
    }

    fun showMenus(visible: Boolean) {
        mutableState.update { it.copy(menuVisible = visible) }
    }

    /**
     * Saves the last read paragraph of [chapter]; it is read once its last paragraph is reached.
     */
    fun onParagraphUpdated(chapter: ReaderChapter) {
        // Updates the chapter object in place, so the in-memory chapter carries the new progress
        // before the database write.
        val index = chapter.lastReadElementIndex
        chapter.chapter.last_page_read = index.toLong()
        // Once read, the flag stays true here. With 20 text elements, reaching index 19 marks the
        // chapter read.
        chapter.chapter.read = chapter.chapter.read || index >= chapter.totalTextElements - 1
        viewModelScope.launchIO {
            // Writes content, read state and progress in a single update.
            chapterRepository.update(
                ChapterUpdate(
                    id = chapter.chapter.id!!,
                    content = chapter.chapter.content,
                    read = chapter.chapter.read,
                    lastPageRead = chapter.chapter.last_page_read,
                ),
            )
        }
        upsertHistory(chapter, 0)
    }
}
