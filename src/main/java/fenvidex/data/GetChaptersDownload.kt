/*
 * Carries a chapter row shaped like the cached variant, with its own hash and string form that
 * list the fields in one fixed sequence. Equality is still generated from every constructor
 * property, and all of them enter the hash, so equal values share a hash.
 */
package fenvidex.data

data class GetChaptersDownload(
    val chapter_number: Float,
    val _id: Long,
    val manga_id: Long,
    val last_page_read: Long,
    val source_order: Long,
    val date_fetch: Long,
    val date_upload: Long,
    val last_modified_at: Long,
    val url: String,
    val name: String,
    val content: String,
    val scanlator: String?,
    val read: Boolean,
    val bookmark: Boolean
) {
    // Hashed and printed in column order, not constructor order.
    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 and adds the next field's hash. For
        // example, _id = 3 then manga_id = 0 yields 93.
        var result = _id.hashCode()
        result = 31 * result + manga_id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + content.hashCode()
        // scanlator may be null, and null contributes 0.
        result = 31 * result + (scanlator?.hashCode() ?: 0)
        result = 31 * result + read.hashCode()
        result = 31 * result + bookmark.hashCode()
        result = 31 * result + last_page_read.hashCode()
        result = 31 * result + chapter_number.hashCode()
        result = 31 * result + source_order.hashCode()
        result = 31 * result + date_fetch.hashCode()
        result = 31 * result + date_upload.hashCode()
        result = 31 * result + last_modified_at.hashCode()
        return result
    }

    override fun toString(): String =
        "GetChaptersDownload(_id=$_id, manga_id=$manga_id, url=$url, name=$name, content=$content, " +
            "scanlator=$scanlator, read=$read, bookmark=$bookmark, last_page_read=$last_page_read, " +
            "chapter_number=$chapter_number, source_order=$source_order, date_fetch=$date_fetch, " +
            "date_upload=$date_upload, last_modified_at=$last_modified_at)"
}
