/*
 * Reads cursor columns 0 to 13 into a caller-supplied mapper, the same way
 * ChaptersByMangaIdCursorMapper does. The one difference is that column 4 must be non-null here.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlCursor as AndroidCursor

internal class ChaptersCachedCursorMapper<T : Any>(
  private val mapper: (Long, Long, String, String, String, String?, Boolean, Boolean, Long, Float, Long, Long, Long, Long) -> T,
) : Function1<AndroidCursor, T> {
  /**
   * Column 4 is asserted with !!, so a row with NULL content throws NullPointerException. Only
   * column 5 may be NULL. Column 9 is decoded from Double through floatAdapter, and columns 11 to
   * 13 are decoded through longAdapter.
   */
  override fun invoke(cursor: AndroidCursor) = mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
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
