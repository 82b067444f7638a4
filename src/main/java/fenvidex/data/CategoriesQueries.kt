/*
 * Provides typed SQLDelight access to the categories table on an Android SQLite driver. Read
 * methods return Query objects that run their SQL only when executed and turn each cursor row into
 * a value through a caller-supplied mapper. The parameterless overloads plug in a mapper that
 * builds the generated row classes. Write methods run their statement at once and then notify
 * listeners by table name, so any query registered on that table is told to re-run.
 */
package fenvidex.data

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver

public class CategoriesQueries(
  driver: AndroidSqliteDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, so indexes 0 to 3 must follow the SELECT list order; the !!
   * assumes none of these columns is null.
   */
  public fun <T : Any> getCategories(mapper: (
    _id: Long,
    name: String,
    sort: Long,
    flags: Long,
  ) -> T): Query<T> = Query(1205662538, arrayOf("categories"), driver, "categories.sq", "getCategories", """
  |SELECT
  |_id AS id,
  |name,
  |sort AS `order`,
  |flags
  |FROM categories
  |ORDER BY sort
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * The SQL aliases sort as `order`, so the third positional value reaches GetCategories as order.
   */
  public fun getCategories(): Query<GetCategories> = getCategories { _id, name, order, flags ->
    GetCategories(
      _id,
      name,
      order,
      flags
    )
  }

  public fun <T : Any> getCategoriesByMangaId(manga_id: Long, mapper: (
    _id: Long,
    name: String,
    sort: Long,
    flags: Long,
  ) -> T): Query<T> = GetCategoriesByMangaIdQuery(manga_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun getCategoriesByMangaId(manga_id: Long): Query<GetCategoriesByMangaId> =
      getCategoriesByMangaId(manga_id) { _id, name, order, flags ->
    GetCategoriesByMangaId(
      _id,
      name,
      order,
      flags
    )
  }

  public fun <T : Any> getCategory(_id: Long, mapper: (
    _id: Long,
    name: String,
    sort: Long,
    flags: Long,
  ) -> T): Query<T> = GetCategoryQuery(_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * The mapper reads SELECT * positionally as Long, String, Long, Long, which relies on the
   * table's columns being ordered _id, name, sort, flags; Categories takes sort and flags before
   * name, hence the reordering.
   */
  public fun getCategory(_id: Long): Query<Categories> = getCategory(_id) { __id, name, sort,
      flags ->
    Categories(
      __id,
      sort,
      flags,
      name
    )
  }

  /**
   * SQLite's last_insert_rowid is tracked per connection, so it gives the new _id only when read
   * on the same connection right after insert.
   */
  public fun selectLastInsertedRowId(): ExecutableQuery<Long> = Query(917905667, driver, "categories.sq",
      "selectLastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  public fun delete(_id: Long) {
    driver.execute(-733839501, """
        |DELETE FROM categories
        |WHERE _id = ?
        """.trimMargin(), 1) {
          bindLong(0, _id)
        }
    // mangas_categories is also emitted so that queries joining it, such as
    // getCategoriesByMangaId, re-run after a category is deleted.
    notifyQueries(-733839501) { emit ->
      emit("categories")
      emit("mangas_categories")
    }
  }

  public fun insert(
    name: String,
    sort: Long,
    flags: Long,
  ) {
    driver.execute(-582173567, """
        |INSERT INTO categories(name, sort, flags)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, name)
          bindLong(1, sort)
          bindLong(2, flags)
        }
    // Only categories is emitted, because a new category has no rows in mangas_categories yet.
    notifyQueries(-582173567) { emit -> emit("categories") }
  }

  public fun updateAllFlags(flags: Long?) {
    // There is no WHERE clause, so a non-null value overwrites flags on every row; null leaves all
    // rows unchanged through coalesce.
    driver.execute(468899607, """UPDATE categories SET
        |flags = coalesce(?, flags)""".trimMargin(), 1) {
          bindLong(0, flags)
        }
    notifyQueries(468899607) { emit -> emit("categories") }
  }

  public fun update(
    name: String?,
    sort: Long?,
    flags: Long?,
    _id: Long,
  ) {
    // A null argument keeps the stored value; for example, update(null, 3, null, 7) changes only
    // sort on row 7.
    driver.execute(-237227375, """
        |UPDATE categories
        |SET name = coalesce(?, name),
        |    sort = coalesce(?, sort),
        |    flags = coalesce(?, flags)
        |WHERE _id = ?
        """.trimMargin(), 4) {
          bindString(0, name)
          bindLong(1, sort)
          bindLong(2, flags)
          bindLong(3, _id)
        }
    notifyQueries(-237227375) { emit -> emit("categories") }
  }

  /**
   * Listens on both joined tables, since a change to either one can alter this result.
   */
  private inner class GetCategoriesByMangaIdQuery<out T : Any>(
    public val mangaId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("categories", "mangas_categories", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("categories", "mangas_categories", listener = listener)
    }

    /**
     * Each matching join row yields one result, with no ORDER BY, so row order is not fixed.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(190200686, """
    |SELECT
    |C._id AS id,
    |C.name,
    |C.sort AS `order`,
    |C.flags
    |FROM categories C
    |JOIN mangas_categories MC
    |ON C._id = MC.category_id
    |WHERE MC.manga_id = ?
    """.trimMargin(), mapper, 1) {
      bindLong(0, mangaId)
    }

    override fun toString(): String = "categories.sq:getCategoriesByMangaId"
  }

  /**
   * Registers only on categories, the single table this lookup reads.
   */
  private inner class GetCategoryQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("categories", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("categories", listener = listener)
    }

    /**
     * LIMIT 1 caps the result at one row; an unknown id gives zero rows.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-941761108, """
    |SELECT *
    |FROM categories
    |WHERE _id = ?
    |LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindLong(0, id)
    }

    override fun toString(): String = "categories.sq:getCategory"
  }
}
