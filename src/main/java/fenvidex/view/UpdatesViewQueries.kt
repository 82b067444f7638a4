/*
 * Runs the recent-updates select over updatesView and turns each row into a value the caller
 * chooses. getRecentUpdates wraps a cursor-reading lambda in GetRecentUpdatesQuery. Its execute
 * binds the date cutoff and the row cap, and its listeners tie result refreshes to writes on the
 * mangas and chapters tables.
 */
package fenvidex.view

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import fenvidex.data.Chapters
import fenvidex.data.Mangas
import fenvidex.data.longAdapter

class UpdatesViewQueries(
  driver: AndroidSqliteDriver,
  val chaptersAdapter: Chapters.Adapter,
  val mangasAdapter: Mangas.Adapter
) : TransacterImpl(driver) {
  fun <T : Any> getRecentUpdates(
    after: Long,
    mapper: (
      Long,
      String,
      Long,
      String,
      String?,
      Boolean,
      Boolean,
      Long,
      Long,
      Boolean,
      String?,
      Long,
      Long,
      Long
    ) -> T
  ): Query<T> {
    // Columns are read by position from 0 to 13, and only columns 4 and 10 may be null. A null in
    // any other column throws at its !! assertion.
    return GetRecentUpdatesQuery(after) { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
        cursor.getLong(2)!!,
        cursor.getString(3)!!,
        cursor.getString(4),
        cursor.getBoolean(5)!!,
        cursor.getBoolean(6)!!,
        cursor.getLong(7)!!,
        cursor.getLong(8)!!,
        cursor.getBoolean(9)!!,
        cursor.getString(10),
        longAdapter.decode(cursor.getLong(11)!!),
        longAdapter.decode(cursor.getLong(12)!!),
        longAdapter.decode(cursor.getLong(13)!!)
      )
    }
  }

  /**
   * Uses RecentUpdatesMapper as the mapper, so each row becomes an UpdatesView.
   */
  fun getRecentUpdates(after: Long): Query<UpdatesView> = getRecentUpdates(after, RecentUpdatesMapper)

  inner class GetRecentUpdatesQuery<out T : Any>(
    public val after: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(mapper) {
    // Caps the result at 500 rows and is bound as the second parameter.
    public val limit: Long = 500

    override fun addListener(listener: Query.Listener) {
      // Listens on both tables behind the view, so a write to either one notifies this query's
      // listeners.
      driver.addListener("mangas", "chapters", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mangas", "chapters", listener = listener)
    }

    // The 2 is the number of bound parameters. The comparison is strict, so with after = 1000 a
    // row with dateUpload exactly 1000 is excluded.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-733908045, """
    |SELECT *
    |FROM updatesView
    |WHERE dateUpload > ?
    |LIMIT ?
    """.trimMargin(), mapper, 2) {
          // after is passed through the chapters dateUpload adapter so it is compared in the
          // column's stored form.
          bindLong(0, chaptersAdapter.dateUploadAdapter.encode(after))
          bindLong(1, limit)
        }

    override fun toString(): String = "updatesView.sq:getRecentUpdates"
  }
}
