/*
 * Serves reading history to the domain layer through the DatabaseHandler. The history list is read
 * from historyView as a Flow and rebuilt on every notified change. The reset and delete methods
 * each run one historyQueries statement.
 */
package fenvidex.data.history

import fenvidex.data.DatabaseHandler
import fenvidex.domain.history.model.HistoryWithRelations
import fenvidex.domain.history.repository.HistoryRepository
import kotlinx.coroutines.flow.Flow

class HistoryRepositoryImpl(
    private val handler: DatabaseHandler,
) : HistoryRepository {

    override fun getHistory(query: String): Flow<List<HistoryWithRelations>> {
        return handler.subscribeToList {
            // The lambda receives values in the query's column order, while the
            // HistoryWithRelations constructor takes chapterId before mangaId. The named
            // parameters keep each value in its correct place.
            historyViewQueries.history(query) { id, mangaId, chapterId, title, thumbnailUrl, source, favorite, coverLastModified, chapterNumber, readAt, readDuration ->
                HistoryWithRelations(id, chapterId, mangaId, title, thumbnailUrl, source, favorite, coverLastModified, chapterNumber, readAt, readDuration)
            }
        }
    }

    /**
     * Acts on a single history row, chosen by its own id rather than the chapter's id.
     */
    override suspend fun resetHistory(historyId: Long) {
        handler.await { historyQueries.resetHistoryById(historyId) }
    }

    /**
     * Acts on every history row belonging to the given manga.
     */
    override suspend fun resetHistoryByMangaId(mangaId: Long) {
        handler.await { historyQueries.resetHistoryByMangaId(mangaId) }
    }

    /**
     * Clears the history table. The historyView Flow then emits an empty list.
     */
    override suspend fun deleteAllHistory() {
        handler.await { historyQueries.removeAllHistory() }
    }
}
