/*
 * Mirrors a full historyView row: the history fields plus maxReadAt and maxReadAtChapterId, which
 * the search compares against chapterId.
 */
package fenvidex.view

import java.util.Date

data class HistoryView(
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
    val readDuration: Long,
    val maxReadAt: Date?,
    val maxReadAtChapterId: Long
)
