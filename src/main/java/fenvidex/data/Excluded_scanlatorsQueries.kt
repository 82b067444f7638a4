/*
 * Runs reads and writes against the excluded_scanlators table through the shared driver. The
 * insert and remove methods both notify listeners under that table name. Because of this, a query
 * obtained from getExcludedScanlatorsByMangaId is told to refresh after either write.
 */
package fenvidex.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

class Excluded_scanlatorsQueries(
  driver: AndroidSqliteDriver,
) : TransacterImpl(driver) {
  /**
   * The mapper reads column 0 and asserts that it is non-null, so a row with a null scanlator
   * would throw here.
   */
  fun getExcludedScanlatorsByMangaId(mangaId: Long): Query<String> =
      GetExcludedScanlatorsByMangaIdQuery(mangaId) { cursor ->
    cursor.getString(0)!!
  }

  fun insert(mangaId: Long, scanlator: String) {
    driver.execute(1115466156, """
        |INSERT INTO excluded_scanlators(manga_id, scanlator)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
      bindLong(0, mangaId)
      bindString(1, scanlator)
    }
    notifyQueries(1115466156) { emit ->
      emit("excluded_scanlators")
    }
  }

  fun remove(mangaId: Long, scanlators: Collection<String>) {
    // The manga id is bound at index 0 and scanlator i at index i + 1, giving 1 + size arguments;
    // for example, two names bind at indices 1 and 2.
    val scanlatorsIndexes = createArguments(count = scanlators.size)
    // A null identifier stops the driver from caching this statement, because its SQL text changes
    // with the length of the list.
    driver.execute(null, """
    |DELETE FROM excluded_scanlators
    |WHERE manga_id = ?
    |AND scanlator IN $scanlatorsIndexes
    """.trimMargin(), 1 + scanlators.size) {
      bindLong(0, mangaId)
      scanlators.forEachIndexed { index, scanlator ->
        bindString(index + 1, scanlator)
      }
    }
    notifyQueries(1364647799) { emit ->
      emit("excluded_scanlators")
    }
  }

  inner class GetExcludedScanlatorsByMangaIdQuery<out T : Any>(
    val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listeners are keyed on the same table name that insert and remove emit, and that shared key
     * is what links writes to refreshes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("excluded_scanlators", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("excluded_scanlators", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(435066909, """
    |SELECT scanlator
    |FROM excluded_scanlators
    |WHERE manga_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, mangaId)
    }

    override fun toString(): String = "excluded_scanlators.sq:getExcludedScanlatorsByMangaId"
  }
}
