/*
 * Builds a Chapters value from fourteen already-typed column values, passing each argument through
 * unchanged in the same position, from id in the first slot to lastModified in the fourteenth.
 */
package fenvidex.data

import kotlin.jvm.functions.Function14

/**
 * A stateless singleton, so one instance can be shared across any number of row conversions.
 */
private object BookmarkedChaptersRowMapper :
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
