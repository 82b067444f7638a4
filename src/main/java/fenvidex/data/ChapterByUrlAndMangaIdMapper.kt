/*
 * Builds a Chapters object from fourteen column values, passing each argument straight to the
 * constructor parameter of the same meaning. Only id is renamed, to _id.
 */
package fenvidex.data

/**
 * The Function14 type arguments fix the order and types of the values callers must supply. content
 * and scanlator are the only nullable ones.
 */
internal class ChapterByUrlAndMangaIdMapper : Function14<Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long, Chapters> {
  override fun invoke(
    id: Long,
    manga_id: Long,
    url: String,
    name: String,
    content: String?,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    last_page_read: Long,
    chapter_number: Float,
    source_order: Long,
    date_fetch: Long,
    date_upload: Long,
    last_modified_at: Long,
  ) = Chapters(
    _id = id,
    manga_id = manga_id,
    url = url,
    name = name,
    content = content,
    scanlator = scanlator,
    read = read,
    bookmark = bookmark,
    last_page_read = last_page_read,
    chapter_number = chapter_number,
    source_order = source_order,
    date_fetch = date_fetch,
    date_upload = date_upload,
    last_modified_at = last_modified_at,
  )
}
