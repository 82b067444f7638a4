/*
 * Reads one SqlCursor row at column indices 0 to 13 and passes the values, in that order, to a
 * fourteen-argument mapper supplied by the caller. This lets the same row-reading code produce any
 * result type T.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlCursor as AndroidCursor

internal class ChaptersByMangaIdCursorMapper<T : Any>(
  private val mapper: (Long, Long, String, String, String?, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T,
) : Function1<AndroidCursor, T> {
  /**
   * Columns 4 and 5 may be NULL. Every other getter is asserted with !!, so a NULL there throws.
   * Column 9 is read as a Double and decoded to Float through floatAdapter, and columns 11 to 13
   * go through longAdapter.
   */
  override fun invoke(cursor: AndroidCursor) = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5),
      cursor.getBoolean(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getLong(8)!!,
      floatAdapter.decode(cursor.getDouble(9)!!),
      cursor.getLong(10)!!,
      longAdapter.decode(cursor.getLong(11)!!),
      longAdapter.decode(cursor.getLong(12)!!),
      longAdapter.decode(cursor.getLong(13)!!)
  )
}
