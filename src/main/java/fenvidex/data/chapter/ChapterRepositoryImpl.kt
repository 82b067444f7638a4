/*
 * Maps domain chapters to chaptersQueries and back. Writes that touch several rows, the batch
 * update and addAll, run inside one transaction through the handler. Reads turn every row into a
 * Chapter through mapChapter, whose parameters follow the chapters table's column order. The two
 * getChapterByMangaId variants share one query, so the one-shot list and the Flow return the same
 * rows.
 */
package fenvidex.data.chapter

import fenvidex.data.DatabaseHandler
import fenvidex.domain.chapter.model.Chapter
import fenvidex.domain.chapter.model.ChapterUpdate
import fenvidex.domain.chapter.repository.ChapterRepository
import kotlinx.coroutines.flow.Flow

class ChapterRepositoryImpl(
    private val handler: DatabaseHandler,
) : ChapterRepository {

    /**
     * A single update goes through the same transactional path as a batch, as a one-element
     * vararg.
     */
    override suspend fun update(chapterUpdate: ChapterUpdate) {
        partialUpdate(chapterUpdate)
    }

    /**
     * The list is spread into the vararg. An empty list opens a transaction that runs no
     * statements.
     */
    override suspend fun updateAll(chapterUpdates: List<ChapterUpdate>) {
        partialUpdate(*chapterUpdates.toTypedArray())
    }

    /**
     * All updates run in one transaction.
     */
    private suspend fun partialUpdate(vararg chapterUpdates: ChapterUpdate) {
        handler.await(inTransaction = true) {
            // Each ChapterUpdate becomes one UPDATE statement, keyed by chapterId. chapterNumber
            // is widened from Float to Double, and a null stays null. For example, 12.1f becomes
            // 12.100000381469727.
            chapterUpdates.forEach { chapterUpdate ->
                chaptersQueries.update(
                    mangaId = chapterUpdate.mangaId,
                    url = chapterUpdate.url,
                    name = chapterUpdate.name,
                    content = chapterUpdate.content,
                    scanlator = chapterUpdate.scanlator,
                    read = chapterUpdate.read,
                    bookmark = chapterUpdate.bookmark,
                    lastPageRead = chapterUpdate.lastPageRead,
                    chapterNumber = chapterUpdate.chapterNumber?.toDouble(),
                    sourceOrder = chapterUpdate.sourceOrder,
                    dateFetch = chapterUpdate.dateFetch,
                    dateUpload = chapterUpdate.dateUpload,
                    chapterId = chapterUpdate.id,
                )
            }
        }
    }

    /**
     * Returns null when the query finds no matching row for this chapter id.
     */
    override suspend fun checkChapterCached(chapterId: Long): Chapter? {
        return handler.awaitOneOrNull { chaptersQueries.checkChapterCached(chapterId, ::mapChapter) }
    }

    /**
     * awaitOne expects the count query to return exactly one row.
     */
    override suspend fun getTotalChaptersCached(): Long {
        return handler.awaitOne { chaptersQueries.totalChapterCached() }
    }

    override suspend fun getTotalChaptersDownloaded(): Long {
        return handler.awaitOne { chaptersQueries.totalChaptersDownloaded() }
    }

    /**
     * Rows come back through the same mapChapter used by every other chapter read here.
     */
    override suspend fun getChaptersDownloaded(mangaId: Long): List<Chapter> {
        return handler.awaitList { chaptersQueries.getChaptersDownload(mangaId, ::mapChapter) }
    }

    override suspend fun getChaptersCached(): List<Chapter> {
        return handler.awaitList { chaptersQueries.getChaptersCached(::mapChapter) }
    }

    /**
     * Inserts every chapter in one transaction. Each Chapter's id and lastModifiedAt are not
     * passed: _id is an INTEGER PRIMARY KEY, so SQLite assigns it.
     */
    override suspend fun addAll(chapters: List<Chapter>) {
        handler.await(inTransaction = true) {
            chapters.forEach {
                chaptersQueries.insert(
                    it.mangaId, it.url, it.name, it.content, it.scanlator, it.read, it.bookmark,
                    it.lastPageRead, it.chapterNumber, it.sourceOrder, it.dateFetch, it.dateUpload,
                )
            }
        }
    }

    /**
     * Both this and the Flow variant pass the same 0 as the second argument, so their results
     * agree.
     */
    override suspend fun getChapterByMangaId(mangaId: Long): List<Chapter> {
        return handler.awaitList { chaptersQueries.getChaptersByMangaId(mangaId, 0, ::mapChapter) }
    }

    /**
     * Emits the chapter list again whenever a write notifies the chapters query.
     */
    override fun getChapterByMangaIdAsFlow(mangaId: Long): Flow<List<Chapter>> {
        return handler.subscribeToList { chaptersQueries.getChaptersByMangaId(mangaId, 0, ::mapChapter) }
    }

    /**
     * Receives columns in the chapters table order. chapterNumber is already a Float after the
     * chapters adapter has converted the stored REAL.
     */
    private fun mapChapter(
        id: Long,
        mangaId: Long,
        url: String,
        name: String,
        content: String?,
        scanlator: String?,
        read: Boolean,
        bookmark: Boolean,
        lastPageRead: Long,
        chapterNumber: Float,
        sourceOrder: Long,
        dateFetch: Long,
        dateUpload: Long,
        lastModifiedAt: Long,
    ): Chapter = Chapter(
        id = id,
        mangaId = mangaId,
        url = url,
        name = name,
        content = content,
        scanlator = scanlator,
        read = read,
        bookmark = bookmark,
        lastPageRead = lastPageRead,
        chapterNumber = chapterNumber,
        sourceOrder = sourceOrder,
        dateFetch = dateFetch,
        dateUpload = dateUpload,
        lastModifiedAt = lastModifiedAt,
    )
}
