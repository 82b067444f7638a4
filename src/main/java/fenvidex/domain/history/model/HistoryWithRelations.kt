package fenvidex.domain.history.model

import java.util.Date

/**
 * One history entry with its chapter and manga, as the historyView rows give it.
 */
data class HistoryWithRelations(
    val id: Long,
    val chapterId: Long,
    val mangaId: Long,
    val title: String,
    val thumbnailUrl: String?,
    val source: Long,
    val favorite: Boolean,
    val coverLastModified: Long,
    val chapterNumber: Float,
    val readAt: Date?,
    val readDuration: Long,
)
