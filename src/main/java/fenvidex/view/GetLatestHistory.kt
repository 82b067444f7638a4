/*
 * Holds the single most recently read history row returned by getLatestHistory, with nullable
 * thumbnail and read time.
 */
package fenvidex.view

import java.util.Date

data class GetLatestHistory(
    val id: Long,
    val mangaId: Long,
    val chapterId: Long,
    val title: String,
    val thumbnailUrl: String?,
    val source: Long,
    val favorite: Boolean,
    val cover_last_modified: Long,
    val chapterNumber: Float,
    val readAt: Date?,
    val readDuration: Long
)
