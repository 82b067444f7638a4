/*
 * Exposes the library query on libraryView and hands each row's seven columns to a caller-supplied
 * mapper, so the caller picks the result type. The Query is registered on mangas, chapters and
 * mangas_categories, so a change to any of those tables notifies its listeners.
 */
package fenvidex.view

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Queries of libraryView.sq: the library's novels, one row per novel and category.
 */
class LibraryViewQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position, 0 to 6 in SELECT order. Every column except thumbnail_url goes
   * through !!, so a null in any of them throws.
   */
  public fun <T : Any> library(mapper: (
    _id: Long,
    title: String,
    thumbnail_url: String?,
    date_added: Long,
    totalCount: Long,
    readCount: Long,
    category: Long,
  ) -> T): Query<T> = Query(-1391583283, arrayOf("mangas", "chapters", "mangas_categories"), driver,
      "libraryView.sq", "library", """
  |SELECT _id, title, thumbnail_url, date_added, totalCount, readCount, category
  |FROM libraryView
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!
    )
  }
}
