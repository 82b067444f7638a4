package fenvidex.domain.chapter.model

/**
 * The columns to write for chapter [id]. A null field keeps its column as it is, except content:
 * a null content clears the cached text.
 */
data class ChapterUpdate(
    val id: Long,
    val mangaId: Long? = null,
    val url: String? = null,
    val name: String? = null,
    val content: String? = null,
    val scanlator: String? = null,
    val read: Boolean? = null,
    val bookmark: Boolean? = null,
    val lastPageRead: Long? = null,
    val chapterNumber: Float? = null,
    val sourceOrder: Long? = null,
    val dateFetch: Long? = null,
    val dateUpload: Long? = null,
)

fun Chapter.toChapterUpdate(): ChapterUpdate {
    return ChapterUpdate(
        id,
        mangaId,
        url,
        name,
        content,
        scanlator,
        read,
        bookmark,
        lastPageRead,
        chapterNumber,
        sourceOrder,
        dateFetch,
        dateUpload,
    )
}
