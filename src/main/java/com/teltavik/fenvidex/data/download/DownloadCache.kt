/*
 * DownloadCache marks chapters as downloaded by saving or clearing their content through the
 * NovelCache chapter repository. Each add or remove then sends a Unit on an unbounded channel,
 * which is shared as changes. isChapterDownloaded asks NovelCache whether content exists and, at
 * most once per hour, also sends a change signal. At construction and whenever the downloads
 * directory preference changes, the configured folder is wrapped in a RootDirectory, and a change
 * also resets the renew timer.
 */
package com.teltavik.fenvidex.data.download

import android.app.Application
import android.net.Uri

import com.hippo.unifile.UniFile
import com.teltavik.fenvidex.data.cache.NovelCache
import com.teltavik.fenvidex.extension.ExtensionManager

import kotlin.time.Duration.Companion.hours

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn

import fenvidex.core.util.lang.launchNonCancellable
import fenvidex.domain.chapter.model.Chapter
import fenvidex.domain.chapter.model.toChapterUpdate
import fenvidex.domain.download.service.DownloadPreferences
import fenvidex.domain.manga.model.Manga
import fenvidex.domain.source.service.SourceManager

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Tracks downloaded chapters through the chapter content held by [NovelCache]
 * instead of files on disk. [changes] emits whenever chapters are added or
 * removed.
 */
class DownloadCache(
    private val context: Application,
    provider: DownloadProvider = Injekt.get(),
    private val sourceManager: SourceManager = Injekt.get(),
    extensionManager: ExtensionManager = Injekt.get(),
    private val novelCache: NovelCache = Injekt.get(),
    private val downloadPreferences: DownloadPreferences = Injekt.get(),
) {

    /**
     * Every change signal is launched in this IO scope, so callers never wait on the send.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * With UNLIMITED capacity a send never suspends for lack of room, so signals are never
     * dropped.
     */
    private val _changes: Channel<Unit> = Channel(Channel.UNLIMITED)
    /**
     * The shared flow is the channel's only collector and starts eagerly. onStart gives a first
     * Unit before any change, and a replay of 1 hands the latest Unit to each new subscriber.
     */
    val changes: SharedFlow<Unit> = _changes.receiveAsFlow()
        .onStart { emit(Unit) }
        .shareIn(scope, SharingStarted.Eagerly, 1)

    /**
     * Zero makes the first checkRenew always renew, since 0 + 3,600,000 ms is already in the past.
     */
    private var lastRenew = 0L
    private val renewInterval = 1.hours.inWholeMilliseconds

    /**
     * The repository update is written first, so collectors that react to the signal read the
     * saved chapter.
     */
    suspend fun addChapter(chapter: Chapter) {
        novelCache.chapterRepository.update(chapter.toChapterUpdate())
        scope.launchNonCancellable {
            _changes.send(Unit)
        }
    }

    private fun checkRenew() {
        // Renews at most once per hour, and only when a chapter check runs: the downloaded
        // chapters stay, and collectors of changes read them again.
        if (lastRenew + renewInterval < System.currentTimeMillis()) {
            scope.launchNonCancellable {
                _changes.send(Unit)
            }

            lastRenew = System.currentTimeMillis()
        }
    }

    /**
     * runBlocking holds the calling thread until NovelCache answers, and the renew check runs
     * before that lookup.
     */
    fun isChapterDownloaded(chapterId: Long?): Boolean {
        checkRenew()

        return runBlocking { novelCache.isContentInCache(chapterId) }
    }

    suspend fun removeChapter(chapter: Chapter) {
        // This sets content to null on the caller's own Chapter object before it is saved.
        chapter.content = null
        novelCache.chapterRepository.update(chapter.toChapterUpdate())

        scope.launchNonCancellable {
            _changes.send(Unit)
        }
    }

    /**
     * Each removeChapter sends its own signal, so removing 3 chapters sends 4 Units.
     */
    suspend fun removeChapters(chapters: List<Chapter>) {
        chapters.forEach { chapter ->
            removeChapter(chapter)
        }
        scope.launchNonCancellable {
            _changes.send(Unit)
        }
    }

    suspend fun removeManga(manga: Manga) {
        // Only chapters the repository reports as downloaded for this manga id are cleared, one
        // signal each, plus the final one.
        novelCache.chapterRepository.getChaptersDownloaded(manga.id).map {
            removeChapter(it)
        }
        scope.launchNonCancellable {
            _changes.send(Unit)
        }
    }

    private val _isInitializing = MutableStateFlow(false)
    /**
     * A new value must hold for 1000 ms before it is passed on. Collectors see false until then.
     */
    val isInitializing = _isInitializing
        .debounce(1000)
        .stateIn(
            scope,
            SharingStarted.WhileSubscribed(),
            false,
        )
    init {
        // The preference string is parsed as a Uri and opened with UniFile.
        RootDirectory(
            UniFile.fromUri(
                context,
                Uri.parse(downloadPreferences.downloadsDirectory().get()),
            ),
        )

        // Re-read the directory and force a renew whenever the downloads directory changes
        downloadPreferences.downloadsDirectory().changes()
            .onEach {
                // This reads the preference again instead of using the emitted value.
                RootDirectory(
                    UniFile.fromUri(
                        context,
                        Uri.parse(downloadPreferences.downloadsDirectory().get()),
                    ),
                )
                // Forces the next isChapterDownloaded call to renew before it checks.
                lastRenew = 0L
            }
            .launchIn(scope)
    }
}

/**
 * The downloads folder.
 */
private class RootDirectory(
    val dir: UniFile?,
)
