package fenvidex.view

/**
 * One row of updatesView; fields follow the view's column order.
 */
data class UpdatesView(
    val chapterId: Long,
    val mangaTitle: String,
    val mangaId: Long,
    val chapterName: String,
    val scanlator: String?,
    val read: Boolean,
    val bookmark: Boolean,
    val last_page_read: Long,
    val sourceId: Long,
    val favorite: Boolean,
    val thumbnailUrl: String?,
    val dateUpload: Long,
    val dateFetch: Long,
    val coverLastModified: Long,
)
