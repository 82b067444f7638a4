package fenvidex.data

/**
 * Equal only when all fourteen fields match; content and scanlator may be null.
 */
data class Chapters(
    val _id: Long,
    val manga_id: Long,
    val url: String,
    val name: String,
    val content: String?,
    val scanlator: String?,
    val read: Boolean,
    val bookmark: Boolean,
    val last_page_read: Long,
    val chapter_number: Float,
    val source_order: Long,
    val date_fetch: Long,
    val date_upload: Long,
    val last_modified_at: Long,
) {
    class Adapter
}
