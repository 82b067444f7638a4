/*
 * Builds a Chapters value from fourteen typed values for the by-URL lookup, placing each argument
 * into the same constructor position without conversion.
 */
package fenvidex.data

import kotlin.jvm.functions.Function14

/**
 * The internal visibility lets code elsewhere in the module refer to this object directly, as
 * ChapterByUrlCursorMapper does in its cast.
 */
internal object ChapterByUrlRowMapper :
  Function14<Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long, Chapters> {
  override operator fun invoke(
    id: Long,
    mangaId: Long,
    url: String,
    name: String,
    content: String?,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    lastPageRead: Long,
    chapterNumber: Float,
    sourceOrder: Long,
    dateFetch: Long,
    dateUpload: Long,
    lastModified: Long
  ): Chapters = Chapters(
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
    lastModified
  )
}
