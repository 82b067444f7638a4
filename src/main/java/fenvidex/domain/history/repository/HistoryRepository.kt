package fenvidex.domain.history.repository

import fenvidex.domain.history.model.HistoryWithRelations
import kotlinx.coroutines.flow.Flow

/**
 * Reading history (historyView): the last chapter read of each manga.
 */
interface HistoryRepository {

    /**
     * The latest entry of each manga whose title contains [query], newest first.
     */
    fun getHistory(query: String): Flow<List<HistoryWithRelations>>

    suspend fun resetHistory(historyId: Long)

    suspend fun resetHistoryByMangaId(mangaId: Long)

    suspend fun deleteAllHistory()
}
