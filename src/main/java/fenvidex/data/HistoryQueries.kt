/*
 * Stores and queries reading history, one row per chapter, holding a last-read date and a running
 * total of reading time. Read methods return Query objects whose mapper turns cursor columns 0–3
 * into values and decodes last_read through historyAdapter. The two lookups join chapters so they
 * can filter by manga id or by chapter URL. Each write runs through the driver and then notifies
 * listeners of the history table, so live queries run again. Resetting only zeroes last_read, and
 * removeResettedHistory must run afterwards to delete those rows.
 */
package fenvidex.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import java.util.Date

class HistoryQueries(
  driver: AndroidSqliteDriver,
  val historyAdapter: History.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order. Only last_read may be null: the adapter decodes
   * it when it is present, and otherwise the mapper gets null.
   */
  public fun <T : Any> getHistoryByMangaId(mangaId: Long, mapper: (
    _id: Long,
    chapter_id: Long,
    last_read: Date?,
    time_read: Long,
  ) -> T): Query<T> = GetHistoryByMangaIdQuery(mangaId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)?.let { historyAdapter.last_readAdapter.decode(it) },
      cursor.getLong(3)!!
    )
  }

  public fun getHistoryByMangaId(mangaId: Long): Query<History> = getHistoryByMangaId(mangaId) { _id, chapter_id, last_read, time_read ->
    History(
      _id,
      chapter_id,
      last_read,
      time_read
    )
  }

  public fun getHistoryByChapterUrl(chapterUrl: String): Query<History> = getHistoryByChapterUrl(chapterUrl) { _id, chapter_id, last_read, time_read ->
    History(
      _id,
      chapter_id,
      last_read,
      time_read
    )
  }

  public fun <T : Any> getHistoryByChapterUrl(chapterUrl: String, mapper: (
    _id: Long,
    chapter_id: Long,
    last_read: Date?,
    time_read: Long,
  ) -> T): Query<T> = GetHistoryByChapterUrlQuery(chapterUrl) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)?.let { historyAdapter.last_readAdapter.decode(it) },
      cursor.getLong(3)!!
    )
  }

  /**
   * coalesce turns the NULL that sum returns on an empty table into 0, so the non-null read below
   * does not throw. For example, rows holding 300 and 120 give 420.
   */
  public fun getReadDuration(): Query<Long> = Query(-751731140, arrayOf("history"), driver, "history.sq", "getReadDuration", """
  |SELECT coalesce(sum(time_read), 0)
  |FROM history
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  public fun upsert(
    chapterId: Long,
    readAt: Date,
    time_read: Long,
  ) {
    // A new chapter gets a fresh row. If a row for chapter_id already exists, last_read is
    // replaced and time_read is added to it, so a stored 300 plus 120 becomes 420. SQLite requires
    // a unique index or constraint on chapter_id for this ON CONFLICT clause.
    driver.execute(-1969895629, """
    |INSERT INTO history(chapter_id, last_read, time_read)
    |VALUES (?, ?, ?)
    |ON CONFLICT(chapter_id)
    |DO UPDATE
    |SET
    |    last_read = ?,
    |    time_read = time_read + ?
    |WHERE chapter_id = ?
    """.trimMargin(), 6) {
      // Six placeholders are bound in text order. The date and the duration each appear twice,
      // once for the insert and once for the update, and chapterId is bound again for the WHERE.
      bindLong(0, chapterId)
      bindLong(1, historyAdapter.last_readAdapter.encode(readAt))
      bindLong(2, time_read)
      bindLong(3, historyAdapter.last_readAdapter.encode(readAt))
      bindLong(4, time_read)
      bindLong(5, chapterId)
    }
    // Listeners on history, including both lookup queries below, are told to run again.
    notifyQueries(-1969895629) { emit ->
      emit("history")
    }
  }

  public fun resetHistoryById(historyId: Long) {
    // Setting last_read to 0 marks the row as reset instead of deleting it.
    driver.execute(332707515, """
    |UPDATE history
    |SET last_read = 0
    |WHERE _id = ?
    """.trimMargin(), 1) {
      bindLong(0, historyId)
    }
    notifyQueries(332707515) { emit ->
      emit("history")
    }
  }

  public fun resetHistoryByMangaId(mangaId: Long) {
    // The subquery walks from the manga to its chapters and then to their history rows. A manga
    // with no chapters or no history updates nothing.
    driver.execute(-696251825, """
    |UPDATE history
    |SET last_read = 0
    |WHERE _id IN (
    |    SELECT H._id
    |    FROM mangas M
    |    INNER JOIN chapters C
    |    ON M._id = C.manga_id
    |    INNER JOIN history H
    |    ON C._id = H.chapter_id
    |    WHERE M._id = ?
    |)
    """.trimMargin(), 1) {
      bindLong(0, mangaId)
    }
    notifyQueries(-696251825) { emit ->
      emit("history")
    }
  }

  public fun removeAllHistory() {
    // There is no filter, so every row is removed. Listeners are still notified.
    driver.execute(1878856795, """DELETE FROM history""", 0)
    notifyQueries(1878856795) { emit ->
      emit("history")
    }
  }

  public fun removeResettedHistory() {
    // Deletes the rows that either reset method marked by writing last_read = 0.
    driver.execute(1651787752, """
    |DELETE FROM history
    |WHERE last_read = 0
    """.trimMargin(), 0)
    notifyQueries(1651787752) { emit ->
      emit("history")
    }
  }

  /**
   * Listens on both history and chapters because the SELECT joins chapters, so a change to either
   * table invalidates the result.
   */
  inner class GetHistoryByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("history", "chapters", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("history", "chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1820803754, """
    |SELECT
    |H._id,
    |H.chapter_id,
    |H.last_read,
    |H.time_read
    |FROM history H
    |JOIN chapters C
    |ON H.chapter_id = C._id
    |WHERE C.manga_id = ? AND C._id = H.chapter_id
    """.trimMargin(), mapper, 1) {
      bindLong(0, mangaId)
    }

    override fun toString(): String = "history.sq:getHistoryByMangaId"
  }

  inner class GetHistoryByChapterUrlQuery<out T : Any>(
    public val chapterUrl: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("history", "chapters", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("history", "chapters", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1438583013, """
    |SELECT
    |H._id,
    |H.chapter_id,
    |H.last_read,
    |H.time_read
    |FROM history H
    |JOIN chapters C
    |ON H.chapter_id = C._id
    |WHERE C.url = ? AND C._id = H.chapter_id
    """.trimMargin(), mapper, 1) {
      // The URL is bound as text and matched exactly against chapters.url.
      bindString(0, chapterUrl)
    }

    override fun toString(): String = "history.sq:getHistoryByChapterUrl"
  }
}
