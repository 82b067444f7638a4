/*
 * Holds a lambda that builds a GetChaptersCached from fourteen column values, with content
 * required to be non-null.
 */
package fenvidex.data

/**
 * GetChaptersCached is built by position in a different order from the parameters: chapter_number
 * first, then the Longs, then the Strings and Booleans. Reordering either list can silently swap
 * fields that share a type.
 */
public val chaptersCachedMapper: (
  id: Long,
  manga_id: Long,
  url: String,
  name: String,
  content: String,
  scanlator: String?,
  read: Boolean,
  bookmark: Boolean,
  last_page_read: Long,
  chapter_number: Float,
  source_order: Long,
  date_fetch: Long,
  date_upload: Long,
  last_modified_at: Long,
) -> GetChaptersCached = { id, manga_id, url, name, content, scanlator, read, bookmark,
    last_page_read, chapter_number, source_order, date_fetch, date_upload, last_modified_at ->
  GetChaptersCached(
    chapter_number,
    id,
    manga_id,
    last_page_read,
    source_order,
    date_fetch,
    date_upload,
    last_modified_at,
    url,
    name,
    content,
    scanlator,
    read,
    bookmark
  )
}
