package fenvidex.domain.chapter.model

/**
 * A chapter row. content holds the chapter text while it is cached or downloaded, null otherwise.
 */
data class Chapter(
    val id: Long,
    val mangaId: Long,
    val url: String,
    val name: String,
    var content: String?,
    val scanlator: String?,
    val read: Boolean,
    val bookmark: Boolean,
    val lastPageRead: Long,
    val chapterNumber: Float,
    val sourceOrder: Long,
    val dateFetch: Long,
    val dateUpload: Long,
    val lastModifiedAt: Long,
)
