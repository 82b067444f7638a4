/*
 * Reads and writes rows of the sources table through a SqlDriver. The read methods return Query
 * objects that run their SQL only when executed, and map each cursor row by column position,
 * either through a caller's mapper or into Sources. upsert writes a row and then notifies
 * listeners of the sources table. FindOneQuery registers its listeners under that same table name,
 * so such a write can make findAll and findOne queries re-run.
 */
package fenvidex.data

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SourcesQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index 0 to 2, so the mapper relies on SELECT * returning _id, lang and
   * name in that order; each !! throws if that column is null.
   */
  public fun <T : Any> findAll(mapper: (
    _id: Long,
    lang: String,
    name: String,
  ) -> T): Query<T> = Query(652362240, arrayOf("sources"), driver, "sources.sq", "findAll", """
  |SELECT *
  |FROM sources
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun findAll(): Query<Sources> = findAll { _id, lang, name ->
    Sources(
      _id,
      lang,
      name
    )
  }

  public fun <T : Any> findOne(_id: Long, mapper: (
    _id: Long,
    lang: String,
    name: String,
  ) -> T): Query<T> = FindOneQuery(_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  public fun findOne(_id: Long): Query<Sources> = findOne(_id) { _id_, lang, name ->
    Sources(
      _id_,
      lang,
      name
    )
  }

  public fun upsert(
    _id: Long?,
    lang: String,
    name: String,
  ) {
    // Placeholders are positional, so lang and name are bound a second time at indices 3 and 4 for
    // the SET clause, and _id again at index 5 for the WHERE clause.
    driver.execute(null, """
        |INSERT INTO sources(_id, lang, name)
        |VALUES (?, ?, ?)
        |ON CONFLICT(_id)
        |DO UPDATE
        |SET
        |    lang = ?,
        |    name = ?
        |WHERE _id ${ "=" } ?
        """.trimMargin(), 6) {
          bindLong(0, _id)
          bindString(1, lang)
          bindString(2, name)
          bindString(3, lang)
          bindString(4, name)
          bindLong(5, _id)
        }
    // Signals the sources table so that queries listening on it can re-run.
    notifyQueries(734191959) { emit ->
      emit("sources")
    }
  }

  public inner class FindOneQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("sources", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("sources", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(652375749, """
    |SELECT *
    |FROM sources
    |WHERE _id = ?
    """.trimMargin(), mapper, 1) {
      // The id is bound on each execution, so every re-run looks up the same row.
      bindLong(0, id)
    }

    override fun toString(): String = "sources.sq:findOne"
  }
}
