/*
 * Reads the possibly NULL column 0 of a cursor row and passes it to a single-argument mapper
 * supplied by the caller.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlCursor as AndroidCursor

internal class ScanlatorsByMangaIdCursorMapper<T : Any>(
  private val mapper: (String?) -> T,
) : Function1<AndroidCursor, T> {
  override fun invoke(cursor: AndroidCursor) = mapper(
      cursor.getString(0)
  )
}
