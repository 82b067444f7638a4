/*
 * Builds an UpdatesView from fourteen row values that arrive in column order, so it can serve as
 * the row mapper for getRecentUpdates.
 */
package fenvidex.view

/**
 * Because it implements Function14, this object can be passed wherever a fourteen-argument lambda
 * returning UpdatesView is expected.
 */
internal object RecentUpdatesMapper : Function14<Long, String, Long, String, String?, Boolean, Boolean, Long, Long, Boolean, String?, Long, Long, Long, UpdatesView> {
  override fun invoke(
    chapter_id: Long,
    mangaTitle: String,
    manga_id: Long,
    chapterName: String,
    scanlator: String?,
    read: Boolean,
    bookmark: Boolean,
    last_page_read: Long,
    sourceId: Long,
    favorite: Boolean,
    thumbnailUrl: String?,
    date_upload: Long,
    date_fetch: Long,
    coverLastModified: Long
  ): UpdatesView {
    // Arguments go to the constructor in the order they arrive, so reordering either side would
    // silently swap same-typed fields such as the Long ids.
    return UpdatesView(
      chapter_id,
      mangaTitle,
      manga_id,
      chapterName,
      scanlator,
      read,
      bookmark,
      last_page_read,
      sourceId,
      favorite,
      thumbnailUrl,
      date_upload,
      date_fetch,
      coverLastModified
    )
  }
}
