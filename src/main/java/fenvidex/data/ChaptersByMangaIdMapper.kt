/*
 * Holds a lambda that turns fourteen column values into a Chapters object. It renames id to _id
 * and mangaId to manga_id.
 */
package fenvidex.data

/**
 * Its parameter types match the mapper that ChaptersByMangaIdCursorMapper expects, so it can be
 * passed to that class directly. content and scanlator stay nullable.
 */
internal val chaptersByMangaIdMapper = { id: Long,
    mangaId: Long,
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
    last_modified_at: Long ->
  Chapters(
      _id = id,
      manga_id = mangaId,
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
      last_modified_at = last_modified_at
  )
}
