package fenvidex.domain.chapter.repository

import fenvidex.domain.chapter.model.Chapter
import fenvidex.domain.chapter.model.ChapterUpdate
import kotlinx.coroutines.flow.Flow

interface ChapterRepository {

    suspend fun update(chapterUpdate: ChapterUpdate)

    suspend fun updateAll(chapterUpdates: List<ChapterUpdate>)

    /**
     * The chapter while its content is cached, null otherwise.
     */
    suspend fun checkChapterCached(chapterId: Long): Chapter?

    suspend fun getTotalChaptersCached(): Long

    suspend fun getTotalChaptersDownloaded(): Long

    /**
     * The manga's chapters that hold content.
     */
    suspend fun getChaptersDownloaded(mangaId: Long): List<Chapter>

    suspend fun getChaptersCached(): List<Chapter>

    /**
     * Inserts the chapters; their ids are left to the database.
     */
    suspend fun addAll(chapters: List<Chapter>)

    suspend fun getChapterByMangaId(mangaId: Long): List<Chapter>

    fun getChapterByMangaIdAsFlow(mangaId: Long): Flow<List<Chapter>>
}
