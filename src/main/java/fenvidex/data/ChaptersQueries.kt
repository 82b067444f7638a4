/*
 * Runs the SQL for the chapters table through an AndroidSqliteDriver. Each read returns a Query
 * whose execute binds its arguments to fixed SQL. Each write executes a statement and then
 * notifies listeners. Most reads come in pairs, one taking a mapper over the fourteen row columns
 * and one that fills in a default mapper. Most reads are built on an inner Query class whose
 * addListener and removeListener register on the tables its SQL reads, so subscribed flows run
 * again after writes that notify those tables. Writes run directly on the driver, so wrap several
 * of them in a transaction from TransacterImpl when they must succeed together.
 */
package fenvidex.data

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

/**
 * Queries of chapters.sq. "Cached" and "downloaded" both mean a chapter whose content is not NULL:
 * the chapter text is kept in the content column.
 */
public class ChaptersQueries(
  driver: AndroidSqliteDriver,
  public val chaptersAdapter: Chapters.Adapter,
) : TransacterImpl(driver) {
  /**
   * A missing id gives an empty result, so read it with executeAsOneOrNull or awaitOneOrNull when
   * the row may be gone.
   */
  public fun <T : Any> getChapterById(id: Long, mapper: (Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T): Query<T> =
      GetChapterByIdQuery(id, ChaptersByMangaIdCursorMapper(mapper))

  public fun getChapterById(id: Long): Query<Chapters> = getChapterById(id, chaptersByMangaIdMapper)

  /**
   * The url is not scoped to a manga here, so the same url stored under two mangas returns two
   * rows. getChapterByUrlAndMangaId narrows the lookup to one manga.
   */
  public fun <T : Any> getChapterByUrl(chapterUrl: String, mapper: (Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T): Query<T> =
      GetChapterByUrlQuery(chapterUrl, ChaptersByMangaIdCursorMapper(mapper))

  public fun getChapterByUrl(chapterUrl: String): Query<Chapters> =
      getChapterByUrl(chapterUrl, chaptersByMangaIdMapper)

  public fun <T : Any> getChapterByUrlAndMangaId(
    chapterUrl: String,
    mangaId: Long,
    mapper: (Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T,
  ): Query<T> = GetChapterByUrlAndMangaIdQuery(chapterUrl, mangaId, ChaptersByMangaIdCursorMapper(mapper))

  /**
   * This overload uses ChapterByUrlAndMangaIdMapper as its default, unlike the id and url lookups,
   * which use chaptersByMangaIdMapper.
   */
  public fun getChapterByUrlAndMangaId(chapterUrl: String, mangaId: Long): Query<Chapters> =
      getChapterByUrlAndMangaId(chapterUrl, mangaId, ChapterByUrlAndMangaIdMapper())

  /**
   * applyScanlatorFilter = 0 returns every chapter of the manga; any other value leaves out the
   * chapters whose scanlator is in excluded_scanlators for that manga.
   */
  public fun <T : Any> getChaptersByMangaId(
    mangaId: Long,
    applyScanlatorFilter: Long,
    mapper: (Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T,
  ): Query<T> = GetChaptersByMangaIdQuery(mangaId, applyScanlatorFilter, ChaptersByMangaIdCursorMapper(mapper))

  /**
   * This overload shares chaptersByMangaIdMapper with the id, url and bookmark lookups, so all
   * four build their Chapters rows the same way.
   */
  public fun getChaptersByMangaId(mangaId: Long, applyScanlatorFilter: Long): Query<Chapters> =
      getChaptersByMangaId(mangaId, applyScanlatorFilter, chaptersByMangaIdMapper)

  /**
   * Only rows whose bookmark column equals 1, the integer form of true, come back.
   */
  public fun <T : Any> getBookmarkedChaptersByMangaId(mangaId: Long, mapper: (Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T): Query<T> =
      GetBookmarkedChaptersByMangaIdQuery(mangaId, ChaptersByMangaIdCursorMapper(mapper))

  public fun getBookmarkedChaptersByMangaId(mangaId: Long): Query<Chapters> =
      getBookmarkedChaptersByMangaId(mangaId, chaptersByMangaIdMapper)

  /**
   * Reads every chapter of every manga whose text is stored, with no manga filter, so the result
   * grows with the whole cache. The mapper takes a non-null String where the general mapper takes
   * String?, which matches the WHERE clause that excludes NULL content.
   */
  public fun <T : Any> getChaptersCached(mapper: (Long, Long, String, String, String, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T): Query<T> =
      Query(183262963, arrayOf("chapters"), driver, "chapters.sq", "getChaptersCached", """
  |SELECT *
  |FROM chapters
  |WHERE content IS NOT NULL
  """.trimMargin(), ChaptersCachedCursorMapper(mapper))

  public fun getChaptersCached(): Query<GetChaptersCached> = getChaptersCached(chaptersCachedMapper)

  /**
   * Uses the same filter as getChaptersCached, limited to one manga, and its mapper likewise gets
   * non-null content.
   */
  public fun <T : Any> getChaptersDownload(mangaId: Long, mapper: (Long, Long, String, String, String, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T): Query<T> =
      GetChaptersDownloadQuery(mangaId, ChaptersDownloadCursorMapper(mapper))

  public fun getChaptersDownload(mangaId: Long): Query<GetChaptersDownload> =
      getChaptersDownload(mangaId, chaptersDownloadMapper)

  /**
   * Returns the chapter only while its content is cached, so no row means "not cached".
   */
  public fun <T : Any> checkChapterCached(chapterId: Long, mapper: (Long, Long, String, String, String, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T): Query<T> =
      CheckChapterCachedQuery(chapterId, ChaptersCachedCursorMapper(mapper))

  /**
   * The default mapper is CheckChapterCached's constructor. To test whether a chapter is cached,
   * run it with executeAsOneOrNull and check for null.
   */
  public fun checkChapterCached(chapterId: Long): Query<CheckChapterCached> =
      checkChapterCached(chapterId, ::CheckChapterCached)

  /**
   * DISTINCT gives one row per scanlator value, and chapters with no scanlator add a single null
   * row, which is why the mapper takes String?. Example: chapters by A, A, B and one with no
   * scanlator give three rows.
   */
  public fun <T : Any> getScanlatorsByMangaId(mangaId: Long, mapper: (String?) -> T): Query<T> =
      GetScanlatorsByMangaIdQuery(mangaId, ScanlatorsByMangaIdCursorMapper(mapper))

  public fun getScanlatorsByMangaId(mangaId: Long): Query<GetScanlatorsByMangaId> =
      getScanlatorsByMangaId(mangaId, ScanlatorsByMangaIdMapper())

  /**
   * count(*) always returns exactly one row, 0 for an empty table, so the non-null assertion on
   * the cursor holds.
   */
  public fun totalChapterCached(): Query<Long> = Query(-1035179498, arrayOf("chapters"), driver,
      "chapters.sq", "totalChapterCached", """
  |SELECT count(*)
  |FROM chapters
  |WHERE content IS NOT NULL
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts the same rows as totalChapterCached, because both filter on content IS NOT NULL. The
   * two are kept under separate labels.
   */
  public fun totalChaptersDownloaded(): Query<Long> = Query(208642982, arrayOf("chapters"), driver,
      "chapters.sq", "totalChaptersDownloaded", """
  |SELECT count(*)
  |FROM chapters
  |WHERE content IS NOT NULL
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * last_insert_rowid is per connection, so this must run in the same transaction as the insert.
   */
  public fun selectLastInsertedRowId(): ExecutableQuery<Long> = Query(1021733248, driver,
      "chapters.sq", "selectLastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Twelve values are bound in the order of the column list. content may be null for a chapter
   * whose text is not stored yet.
   */
  public fun insert(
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
  ) {
    // last_modified_at is set by SQLite to the current Unix time in seconds, as mangas.sq does.
    driver.execute(1695880804, """
        |INSERT INTO chapters(manga_id, url, name, content, scanlator, read, bookmark, last_page_read, chapter_number, source_order, date_fetch, date_upload, last_modified_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, strftime('%s', 'now'))
        """.trimMargin(), 12, InsertChapterBinder(mangaId, url, name, content, scanlator, read,
        bookmark, lastPageRead, chapterNumber, sourceOrder, dateFetch, dateUpload))
    // Listeners on the tables named by ChaptersInsertNotifier are told after the insert. Inside a
    // transaction, SQLDelight holds these notifications until it commits.
    notifyQueries(1695880804, ChaptersInsertNotifier)
  }

  /**
   * A null argument leaves its column unchanged through coalesce, except content: it is written as
   * given, so a null content clears the cached text.
   */
  public fun update(
    mangaId: Long?,
    url: String?,
    name: String?,
    content: String?,
    scanlator: String?,
    read: Boolean?,
    bookmark: Boolean?,
    lastPageRead: Long?,
    chapterNumber: Double?,
    sourceOrder: Long?,
    dateFetch: Long?,
    dateUpload: Long?,
    chapterId: Long,
  ) {
    // Thirteen values are bound: twelve for SET in column order, then chapterId for WHERE.
    // Example: passing only read = true with content null marks row 7 read and also clears its
    // stored text. Passing the text as content with all other values null stores the text and
    // keeps every other column.
    driver.execute(2040826996, """
        |UPDATE chapters SET
        |    manga_id = coalesce(?, manga_id),
        |    url = coalesce(?, url),
        |    name = coalesce(?, name),
        |    content = ?,
        |    scanlator = coalesce(?, scanlator),
        |    read = coalesce(?, read),
        |    bookmark = coalesce(?, bookmark),
        |    last_page_read = coalesce(?, last_page_read),
        |    chapter_number = coalesce(?, chapter_number),
        |    source_order = coalesce(?, source_order),
        |    date_fetch = coalesce(?, date_fetch),
        |    date_upload = coalesce(?, date_upload)
        |WHERE _id = ?
        """.trimMargin(), 13, ChaptersUpdateBinder(mangaId, url, name, content, scanlator, read,
        bookmark, lastPageRead, chapterNumber, sourceOrder, dateFetch, dateUpload, chapterId))
    // If no row matches chapterId, nothing changes, but listeners are still notified.
    notifyQueries(2040826996, ChaptersNotifier)
  }

  public fun removeChaptersWithIds(chapterIds: Collection<Long>) {
    // Example: the ids 4 and 9 yield an IN list with two placeholders, and the chapterIds.size
    // passed below must match that count.
    val chapterIdsIndexes = createArguments(count = chapterIds.size)
    // The identifier is null because the SQL text changes with the number of ids.
    driver.execute(null, """
        |DELETE FROM chapters
        |WHERE _id IN $chapterIdsIndexes
        """.trimMargin(), chapterIds.size, RemoveChaptersWithIdsBinder(ArrayList(chapterIds)))
    // history rows go with their chapters through the foreign key's cascade.
    notifyQueries(1223997245, RemoveChaptersNotifier)
  }

  /**
   * Each query class listens on the chapters table as a whole. Any notified write to chapters
   * therefore re-runs a subscribed query, even when the changed row belongs to another chapter.
   */
  public inner class GetChapterByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-117891788, """
    |SELECT *
    |FROM chapters
    |WHERE _id = ?
    """.trimMargin(), mapper, 1) {
      // Parameter indexes start at 0 and follow the order of the ? marks in the SQL.
      bindLong(0, id)
    }

    /**
     * toString names the .sq file and the query, so any message that prints this query shows which
     * one it was.
     */
    override fun toString(): String = "chapters.sq:getChapterById"
  }

  public inner class GetChapterByUrlQuery<out T : Any>(
    public val chapterUrl: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(640333942, """
    |SELECT *
    |FROM chapters
    |WHERE url = ?
    """.trimMargin(), mapper, 1) {
      bindString(0, chapterUrl)
    }

    override fun toString(): String = "chapters.sq:getChapterByUrl"
  }

  public inner class GetChapterByUrlAndMangaIdQuery<out T : Any>(
    public val chapterUrl: String,
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-527018194, """
    |SELECT *
    |FROM chapters
    |WHERE url = ? AND manga_id = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, chapterUrl)
      bindLong(1, mangaId)
    }

    override fun toString(): String = "chapters.sq:getChapterByUrlAndMangaId"
  }

  public inner class GetChaptersByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    public val applyScanlatorFilter: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * It also listens on excluded_scanlators, so adding or removing an exclusion re-runs a
     * subscribed chapter list even when no chapter was written.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", "excluded_scanlators", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", "excluded_scanlators", listener = listener)
    }

    /**
     * The excluded scanlators are joined on the chapter's own manga_id, so mangaId is bound once.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1168392153, """
    |SELECT C.*
    |FROM chapters C
    |LEFT JOIN excluded_scanlators ES
    |ON C.manga_id = ES.manga_id AND C.scanlator = ES.scanlator
    |WHERE C.manga_id = ?
    |AND (? = 0 OR ES.scanlator IS NULL)
    """.trimMargin(), mapper, 2) {
      // Worked case: manga 5 has chapters by A, by B and with no scanlator, and A is excluded.
      // With the flag at 1, A's chapters join an exclusion row and drop out. B's chapters and the
      // chapter with no scanlator match no exclusion, because NULL never equals a value, so
      // ES.scanlator stays NULL and they remain. With the flag at 0, all three kinds remain.
      bindLong(0, mangaId)
      bindLong(1, applyScanlatorFilter)
    }

    override fun toString(): String = "chapters.sq:getChaptersByMangaId"
  }

  public inner class GetBookmarkedChaptersByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1968372242, """
    |SELECT *
    |FROM chapters
    |WHERE manga_id = ? AND bookmark = 1
    """.trimMargin(), mapper, 1) {
      bindLong(0, mangaId)
    }

    override fun toString(): String = "chapters.sq:getBookmarkedChaptersByMangaId"
  }

  public inner class GetChaptersDownloadQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1883354649, """
    |SELECT *
    |FROM chapters
    |WHERE manga_id = ? AND content IS NOT NULL
    """.trimMargin(), mapper, 1) {
      bindLong(0, mangaId)
    }

    override fun toString(): String = "chapters.sq:getChaptersDownload"
  }

  public inner class CheckChapterCachedQuery<out T : Any>(
    public val chapterId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", listener = listener)
    }

    /**
     * Through subscribeToOneOrNull, clearing this chapter's content with update makes the flow
     * emit null.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(440688338, """
    |SELECT *
    |FROM chapters
    |WHERE _id = ? AND content IS NOT NULL
    """.trimMargin(), mapper, 1) {
      bindLong(0, chapterId)
    }

    override fun toString(): String = "chapters.sq:checkChapterCached"
  }

  public inner class GetScanlatorsByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-282021889, """
    |SELECT DISTINCT scanlator
    |FROM chapters
    |WHERE manga_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, mangaId)
    }

    override fun toString(): String = "chapters.sq:getScanlatorsByMangaId"
  }
}
