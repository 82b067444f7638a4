/*
 * Reports on and clears chapter content cached through the chapter repository, which is fetched
 * from Injekt when the class is built, so one must already be registered. The count methods
 * suspend, while deleteNovelCache blocks its calling thread through runBlocking.
 */
package com.teltavik.fenvidex.data.cache

import android.app.Application
import kotlinx.coroutines.runBlocking
import fenvidex.domain.chapter.model.toChapterUpdate
import fenvidex.domain.chapter.repository.ChapterRepository
import fenvidex.domain.manga.model.Manga
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class NovelCache(context: Application) {
    val chapterRepository: ChapterRepository =
        Injekt.get<ChapterRepository>()

    /**
     * A null id answers false without querying. Otherwise the chapter counts as cached when
     * checkChapterCached returns non-null.
     */
    suspend fun isContentInCache(
        chapterId: Long?
    ) = if (chapterId === null) {
        false
    } else {
        chapterRepository.checkChapterCached(
            chapterId
        ) != null
    }

    suspend fun getNovelCacheSize(): Int {
        return chapterRepository.getTotalChaptersCached().toInt()
    }

    suspend fun getDownloadedChapters(): Int {
        return chapterRepository.getTotalChaptersDownloaded().toInt()
    }

    suspend fun getDownloadedChaptersInMangaSize(novel: Manga): Int {
        return  chapterRepository.getChaptersDownloaded(novel.id).size
    }

    // Clears the cached content of every cached chapter and returns how many chapters were affected.
    fun deleteNovelCache(): Int = runBlocking {
        val chaptersCached = chapterRepository.getChaptersCached()

        chapterRepository.updateAll(
            chaptersCached.map {
                // Only the content field is overridden to null; everything else comes from
                // toChapterUpdate.
                it.toChapterUpdate().copy(
                    content = null,
                )
            }
        )

        // The count comes from the list fetched before the update, so it matches the chapters that
        // were sent.
        return@runBlocking chaptersCached.size
    }
}
