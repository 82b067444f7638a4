/*
 * Runs two read-only SQL queries over historyView and maps each row into a type the caller
 * chooses, defaulting to History or GetLatestHistory. Both share the same eleven-column mapping,
 * decoding cover time, chapter number and read time through the adapters given to the constructor.
 * The search is an inner Query subclass so it can bind its term and subscribe to changes in
 * history, mangas and chapters.
 */
package fenvidex.view

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import java.util.Date

import fenvidex.data.Chapters
import fenvidex.data.Mangas

class HistoryViewQueries(
  driver: SqlDriver,
  private val chaptersAdapter: Chapters.Adapter,
  private val historyAdapter: fenvidex.data.History.Adapter,
  private val mangasAdapter: Mangas.Adapter
) : TransacterImpl(driver) {
  /**
   * Mapper arguments follow the SELECT column order; a NULL readAt stays null instead of reaching
   * the adapter, while the other non-null asserts throw on NULL.
   */
  fun <T : Any> history(query: String, mapper: (Long, Long, Long, String, String?, Long, Boolean, Long, Float, Date?, Long) -> T): Query<T> = HistoryQuery(query) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getBoolean(6)!!,
      mangasAdapter.cover_last_modifiedAdapter.decode(cursor.getLong(7)!!),
      chaptersAdapter.chapter_numberAdapter.decode(cursor.getDouble(8)!!),
      cursor.getLong(9)?.let { historyAdapter.readAtAdapter.decode(it) },
      cursor.getLong(10)!!
    )
  }

  fun history(query: String): Query<History> = history(query, ::History)

  fun getLatestHistory(): Query<GetLatestHistory> = getLatestHistory(::GetLatestHistory)

  /**
   * Yields the newest row with a positive readAt, or no row when nothing has been read.
   */
  fun <T : Any> getLatestHistory(mapper: (Long, Long, Long, String, String?, Long, Boolean, Long, Float, Date?, Long) -> T): Query<T> = Query(1_969_523_355, arrayOf("history", "mangas", "chapters"), driver, "historyView.sq", "getLatestHistory", """
  |SELECT
  |id,
  |mangaId,
  |chapterId,
  |title,
  |thumbnailUrl,
  |source,
  |favorite,
  |cover_last_modified,
  |chapterNumber,
  |readAt,
  |readDuration
  |FROM historyView
  |WHERE historyView.readAt > 0
  |ORDER BY readAt DESC
  |LIMIT 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getBoolean(6)!!,
      mangasAdapter.cover_last_modifiedAdapter.decode(cursor.getLong(7)!!),
      chaptersAdapter.chapter_numberAdapter.decode(cursor.getDouble(8)!!),
      cursor.getLong(9)?.let { historyAdapter.readAtAdapter.decode(it) },
      cursor.getLong(10)!!
    )
  }

  /**
   * Keeps the search term so execute can bind it each time the query runs.
   */
  private inner class HistoryQuery<out T : Any>(
    public val query: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    /**
     * Registering on all three tables makes observers re-run the search when any of them changes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("history", "mangas", "chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("history", "mangas", "chapters", listener = listener)
    }

    /**
     * Only rows whose chapter is the row's maxReadAtChapterId pass, and the lowercased title must
     * contain the term, so the term "ki" matches the title "Kiss".
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1_835_716_816, """
    |SELECT
    |id,
    |mangaId,
    |chapterId,
    |title,
    |thumbnailUrl,
    |source,
    |favorite,
    |cover_last_modified,
    |chapterNumber,
    |readAt,
    |readDuration
    |FROM historyView
    |WHERE historyView.readAt > 0
    |AND maxReadAtChapterId = historyView.chapterId
    |AND lower(historyView.title) LIKE ('%' || ? || '%')
    |ORDER BY readAt DESC
    """.trimMargin(), mapper, 1) {
      bindString(0, query)
    }

    override fun toString(): String = "historyView.sq:history"
  }
}
