/*
 * Builds a CheckChapterCached value from fourteen typed column values, copying each argument into
 * the same position. Its content parameter is a non-null String, unlike in the Chapters row
 * mappers.
 */
package fenvidex.data

import kotlin.jvm.functions.Function14

/**
 * This is a stateless object, so a single instance can serve all rows.
 */
private object CheckChapterCachedRowMapper :
  Function14<Long, Long, String, String, String, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long, CheckChapterCached> {
  /**
   * Because content is non-null, the cursor side must reject NULL in column 4 before this is
   * called.
   */
  override operator fun invoke(
    id: Long,
    mangaId: Long,
    url: String,
    name: String,
    content: String,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    lastPageRead: Long,
    chapterNumber: Float,
    sourceOrder: Long,
    dateFetch: Long,
    dateUpload: Long,
    lastModified: Long
  ): CheckChapterCached = CheckChapterCached(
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
