/*
 * Loads the library counts once, in the background, when the model is created, and publishes them
 * through its state, which stays null until then. Novels are the favorites. Read and total chapter
 * counts come from those novels' chapter lists, while downloaded and cached counts come from the
 * novel cache.
 */
package com.teltavik.fenvidex.ui.stats

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.fenvidex.data.cache.NovelCache
import fenvidex.core.util.lang.launchIO
import fenvidex.data.DatabaseHandler
import fenvidex.data.Mangas
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * Counts of the library: its novels, their chapters read and in all, and the chapters whose text is
 * kept (downloaded) or cached.
 */
data class Stats(
    val novels: Int,
    val chaptersRead: Int,
    val chapters: Int,
    val chaptersDownloaded: Int,
    val chaptersCached: Int,
)

class StatsScreenModel(
    private val handler: DatabaseHandler = Injekt.get(),
    private val novelCache: NovelCache = Injekt.get(),
) : StateScreenModel<Stats?>(null) {

    init {
        screenModelScope.launchIO { mutableState.value = load() }
    }

    suspend fun load(): Stats {
        val novels = handler.awaitList { mangasQueries.getFavorites(::Mangas) }
        // One query per favorite novel, with the results flattened into a single list, so the time
        // grows with the library's size.
        val chapters = novels.flatMap { novel -> handler.awaitList { chaptersQueries.getChaptersByMangaId(novel._id, 0) } }
        return Stats(
            novels = novels.size,
            chaptersRead = chapters.count { it.read },
            chapters = chapters.size,
            chaptersDownloaded = novelCache.getDownloadedChapters(),
            chaptersCached = novelCache.getNovelCacheSize(),
        )
    }
}
