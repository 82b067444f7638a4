/*
 * Screen model behind a novel's screen. In init it combines the database flows of the novel and
 * its chapters: the first pair turns Loading into Success, and later pairs are copied into that
 * Success. User actions write to the repositories on IO coroutines and reach the state back
 * through those flows. Only the refresh spinner and the open dialog are set directly. refresh runs
 * once at creation and again on request, merging the source's chapter list into the stored
 * chapters by url.
 */
package com.teltavik.fenvidex.ui.manga

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.domain.base.BasePreferences
import com.teltavik.fenvidex.data.download.DownloadManager
import com.teltavik.fenvidex.source.Source
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.online.HttpSource
import fenvidex.core.util.lang.awaitSingle
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.category.model.Category
import fenvidex.domain.category.repository.CategoryRepository
import fenvidex.domain.chapter.model.Chapter
import fenvidex.domain.chapter.model.toChapterUpdate
import fenvidex.domain.chapter.repository.ChapterRepository
import fenvidex.domain.library.service.LibraryPreferences
import fenvidex.domain.manga.model.Manga
import fenvidex.domain.manga.model.MangaUpdate
import fenvidex.domain.manga.repository.MangaRepository
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The novel [mangaId] and its chapters, from the database, refreshed from its source when it opens.
 */
class MangaScreenModel(
    val mangaId: Long,
    private val mangaRepository: MangaRepository = Injekt.get(),
    private val chapterRepository: ChapterRepository = Injekt.get(),
    private val categoryRepository: CategoryRepository = Injekt.get(),
    private val sourceManager: SourceManager = Injekt.get(),
    private val libraryPreferences: LibraryPreferences = Injekt.get(),
    private val downloadManager: DownloadManager = Injekt.get(),
    private val basePreferences: BasePreferences = Injekt.get(),
) : StateScreenModel<MangaScreenModel.State>(State.Loading) {

    /**
     * Null while loading, so actions that need the novel return early and do nothing before the
     * first database emission.
     */
    private val successState: State.Success? get() = state.value as? State.Success

    init {
        screenModelScope.launchIO {
            // combine waits until both flows have emitted once, then emits whenever either
            // changes. collectLatest cancels the handling of an older pair when a newer one
            // arrives.
            combine(
                mangaRepository.getMangaByIdAsFlow(mangaId),
                chapterRepository.getChapterByMangaIdAsFlow(mangaId),
            ) { manga, chapters -> manga to chapters }
                .collectLatest { (manga, chapters) ->
                    mutableState.update {
                        when (it) {
                            // The source and downloadedOnly are read only here, on the first
                            // emission. Later emissions keep both and swap in just the novel and
                            // chapters.
                            State.Loading -> State.Success(
                                manga,
                                sourceManager.getOrStub(manga.source),
                                chapters,
                                downloadedOnly = basePreferences.downloadedOnly().get(),
                            )
                            is State.Success -> it.copy(manga = manga, allChapters = chapters)
                        }
                    }
                }
        }
        // Runs alongside the collector. refresh sets isRefreshing only on a Success state, so a
        // refresh that starts while still loading shows no spinner.
        refreshOrLog()
    }

    /**
     * Refreshes from the source; a failure is logged, and the stored novel stays shown.
     */
    fun refreshOrLog() {
        screenModelScope.launchIO {
            try {
                // refresh suspends until fetching and database writes finish; any Exception it
                // throws is logged here instead of leaving the coroutine.
                refresh()
            } catch (e: Exception) {
                logcat(LogPriority.ERROR) { e.asLog() }
            }
        }
    }

    /**
     * Reads the novel's details and chapter list from its source: new chapters are inserted and
     * the ones already stored are updated, keeping their read state, bookmark and text.
     */
    suspend fun refresh() {
        val manga = mangaRepository.getMangaById(mangaId)
        // A null or non-HTTP source returns here, before isRefreshing is set, so the try/finally
        // below does not run.
        val source = sourceManager.get(manga.source) as? HttpSource ?: return
        mutableState.update { (it as? State.Success)?.copy(isRefreshing = true) ?: it }
        try {
            // A bare SManga with only url and title is what the source is asked to fetch details
            // and chapters for.
            val sManga = SManga.create().apply {
                url = manga.url
                title = manga.title
            }
            val details = source.fetchMangaDetails(sManga).awaitSingle()
            // A blank fetched title is sent as null rather than as an empty title. genre is split
            // on ", ", so "Action, Drama" becomes two entries. initialized marks the details as
            // fetched.
            mangaRepository.update(
                MangaUpdate(
                    id = manga.id,
                    title = details.title.ifBlank { null },
                    author = details.author,
                    artist = details.artist,
                    description = details.description,
                    genre = details.genre?.split(", "),
                    status = details.status.toLong(),
                    thumbnailUrl = details.thumbnail_url,
                    initialized = true,
                ),
            )
            // The source's chapters are matched to stored ones only by url, so a chapter whose url
            // changed counts as new.
            val stored = chapterRepository.getChapterByMangaId(manga.id).associateBy { it.url }
            val now = System.currentTimeMillis()
            // sourceOrder is the position in the source's list, so its first chapter gets 0.
            // Stored chapters keep their id, content, read state, bookmark, progress and fetch
            // date, while new ones get id -1 and dateFetch now. partition yields the urls already
            // stored first and the new ones second.
            val (existing, new) = source.fetchChapterList(sManga).awaitSingle()
                .mapIndexed { index, it ->
                    Chapter(
                        id = stored[it.url]?.id ?: -1,
                        mangaId = manga.id,
                        url = it.url,
                        name = it.name,
                        content = stored[it.url]?.content,
                        scanlator = null,
                        read = stored[it.url]?.read ?: false,
                        bookmark = stored[it.url]?.bookmark ?: false,
                        lastPageRead = stored[it.url]?.lastPageRead ?: 0,
                        chapterNumber = it.chapter_number,
                        sourceOrder = index.toLong(),
                        dateFetch = stored[it.url]?.dateFetch ?: now,
                        dateUpload = it.date_upload,
                        lastModifiedAt = 0,
                    )
                }
                .partition { it.url in stored }
            // New chapters are added before stored ones are updated. Stored chapters missing from
            // the source's list are neither updated nor removed.
            chapterRepository.addAll(new)
            chapterRepository.updateAll(existing.map { it.toChapterUpdate() })
        } finally {
            // Runs even when fetching throws, so the spinner is cleared; the exception still
            // reaches the caller.
            mutableState.update { (it as? State.Success)?.copy(isRefreshing = false) ?: it }
        }
    }

    /**
     * Takes the novel out of the library, or adds it: first asking about a library novel of the
     * same title, then for its categories when there are some.
     */
    fun toggleFavorite(checkDuplicate: Boolean = true) {
        // Uses the novel from the current state, so the favorite flag checked is the one last
        // shown.
        val manga = successState?.manga ?: return
        screenModelScope.launchIO {
            // Removing needs no dialog: only the favorite flag is cleared and the categories are
            // left as they are.
            if (manga.favorite) {
                mangaRepository.update(MangaUpdate(id = manga.id, favorite = false))
                return@launchIO
            }
            // checkDuplicate is false when the user confirmed the duplicate dialog, so the lookup
            // is skipped.
            val duplicate = if (checkDuplicate) mangaRepository.getDuplicateLibraryManga(manga.title) else null
            if (duplicate != null) {
                showDialog(Dialog.DuplicateManga(duplicate))
                return@launchIO
            }
            val categories = categoryRepository.getAll()
            // With no categories at all, the novel is added at once with none. Otherwise the
            // dialog opens with its current categories preselected, and its confirm calls
            // moveMangaToCategoriesAndAddToLibrary.
            if (categories.isEmpty()) {
                moveMangaToCategoriesAndAddToLibrary(emptyList())
            } else {
                val selected = categoryRepository.getCategoriesByMangaId(manga.id).map { it.id }
                showDialog(Dialog.ChangeCategory(categories, selected))
            }
        }
    }

    /**
     * Keys on mangaId and does not read the state. It sets the categories first, then marks the
     * novel favorite with dateAdded set to now on every call.
     */
    fun moveMangaToCategoriesAndAddToLibrary(categoryIds: List<Long>) {
        screenModelScope.launchIO {
            mangaRepository.setMangaCategories(mangaId, categoryIds)
            mangaRepository.update(MangaUpdate(id = mangaId, favorite = true, dateAdded = System.currentTimeMillis()))
        }
    }

    /**
     * The chapter to read next: the first unread one in the novel's sort, read from its start.
     */
    fun getNextUnreadChapter(): Chapter? {
        val state = successState ?: return null
        // Always sorts ascending in the novel's sort mode, whatever its display direction, then
        // takes the first unread chapter. For example, chapters 1 read, 2 and 3 unread give
        // chapter 2. It uses allChapters, so filters and downloaded-only mode don't hide a chapter
        // here.
        return state.allChapters.sortedWith(state.manga.chapterComparator(descending = false)).firstOrNull { !it.read }
    }

    fun markChaptersRead(chapters: List<Chapter>, read: Boolean) {
        screenModelScope.launchIO {
            // Each chapter is copied with the new read flag and converted to an update; the screen
            // changes when the chapter flow emits.
            chapterRepository.updateAll(chapters.map { it.copy(read = read).toChapterUpdate() })
        }
    }

    fun bookmarkChapters(chapters: List<Chapter>, bookmarked: Boolean) {
        screenModelScope.launchIO {
            // Same pattern as markChaptersRead, with the bookmark flag.
            chapterRepository.updateAll(chapters.map { it.copy(bookmark = bookmarked).toChapterUpdate() })
        }
    }

    /**
     * Queues [chapters] for download; the ones with kept text are left out.
     */
    fun downloadChapters(chapters: List<Chapter>) {
        val manga = successState?.manga ?: return
        // Called directly on the caller's thread, with the novel from the current state.
        downloadManager.downloadChapters(manga, chapters)
    }

    /**
     * Sets the bits of [mask] in the novel's chapter flags to [flag].
     */
    fun setChapterFlag(flag: Long, mask: Long) {
        val manga = successState?.manga ?: return
        screenModelScope.launchIO {
            // Parses as (flags and mask.inv()) or flag: the masked bits are cleared, then flag is
            // ORed in. For example, flags 0b1011, mask 0b0011 and flag 0b0001 give 0b1000 or
            // 0b0001 = 0b1001. Bits of flag outside the mask are set too.
            mangaRepository.update(MangaUpdate(id = manga.id, chapterFlags = manga.chapterFlags and mask.inv() or flag))
        }
    }

    /**
     * Sorts by [sorting], or turns the sort around when it already sorts so.
     */
    fun setSorting(sorting: Long) {
        val manga = successState?.manga ?: return
        // Only the same sort, already descending, flips to ascending. Any other case, including a
        // switch to a different sort, starts descending.
        val direction = if (manga.sorting == sorting && manga.sortDescending) Manga.CHAPTER_SORT_ASC else Manga.CHAPTER_SORT_DESC
        // Sort kind and direction are written together under both masks.
        setChapterFlag(sorting or direction, Manga.CHAPTER_SORTING_MASK or Manga.CHAPTER_SORT_DIR_MASK)
    }

    fun setCurrentSettingsAsDefault() {
        val manga = successState?.manga ?: return
        // Stored as an Int, so only the low 32 bits of the flags become the default.
        libraryPreferences.defaultChapterFlags().set(manga.chapterFlags.toInt())
    }

    fun resetToDefaultSettings() {
        // Mask -1 has every bit set, so all flags are replaced by the stored default.
        setChapterFlag(libraryPreferences.defaultChapterFlags().get().toLong(), -1L)
    }

    fun showDialog(dialog: Dialog) {
        // Ignored while the state is Loading.
        mutableState.update { (it as? State.Success)?.copy(dialog = dialog) ?: it }
    }

    fun dismissDialog() {
        mutableState.update { (it as? State.Success)?.copy(dialog = null) ?: it }
    }

    /**
     * The dialog the screen shows. ChangeCategory carries every category plus the ids already
     * assigned to the novel.
     */
    sealed interface Dialog {
        data class ChangeCategory(val categories: List<Category>, val selected: List<Long>) : Dialog
        data class DuplicateManga(val duplicate: Manga) : Dialog
        data object SettingsSheet : Dialog
    }

    sealed interface State {
        data object Loading : State

        data class Success(
            val manga: Manga,
            val source: Source,
            val allChapters: List<Chapter>,
            val isRefreshing: Boolean = false,
            val dialog: Dialog? = null,
            val downloadedOnly: Boolean = false,
        ) : State {
            /**
             * The chapters as the chapter settings filter and sort them; in downloaded-only mode,
             * only those with kept text.
             */
            val chapters: List<Chapter>
                get() = manga.applyChapterSettings(allChapters).filter { !downloadedOnly || it.content != null }
        }
    }
}
