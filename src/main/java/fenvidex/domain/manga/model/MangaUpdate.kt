package fenvidex.domain.manga.model

/**
 * The columns to write for novel [id]; a null field keeps its column as it is.
 */
data class MangaUpdate(
    val id: Long,
    val title: String? = null,
    val author: String? = null,
    val artist: String? = null,
    val description: String? = null,
    val genre: List<String>? = null,
    val status: Long? = null,
    val thumbnailUrl: String? = null,
    val favorite: Boolean? = null,
    val initialized: Boolean? = null,
    val chapterFlags: Long? = null,
    val dateAdded: Long? = null,
)
