package fenvidex.domain.manga.model

/**
 * A novel of the library as one of its pages shows it: [category] is 0 when it has none.
 */
data class LibraryManga(
    val id: Long,
    val title: String,
    val thumbnailUrl: String?,
    val dateAdded: Long,
    val totalChapters: Long,
    val readCount: Long,
    val category: Long,
) {
    val unreadCount: Long get() = totalChapters - readCount
}
