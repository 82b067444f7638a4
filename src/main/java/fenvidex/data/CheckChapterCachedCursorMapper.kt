/*
 * Maps one cursor row for the cached-chapter check into a row object. Unlike the other chapter
 * cursor mappers here, it treats column 4 as required. It decodes columns 9 and 11 to 13 through
 * the queries' adapters before calling the injected mapper.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlCursor as AndroidCursor

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function14

/**
 * The mapper must accept a non-null content value in the fifth slot, as
 * CheckChapterCachedRowMapper does.
 */
private class CheckChapterCachedCursorMapper(
  private val mapper: Function14<Any, Any, Any, Any, Any?, Any?, Any, Any, Any, Any, Any, Any?, Any?, Any?, Any?>,
  private val queries: ChaptersQueries
) : Function1<AndroidCursor, Any?> {
  /**
   * Column 4 carries !!, so a row with NULL content throws a NullPointerException here. Only
   * column 5 may be null.
   */
  override fun invoke(cursor: AndroidCursor): Any? = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4)!!,
    cursor.getString(5),
    cursor.getBoolean(6)!!,
    cursor.getBoolean(7)!!,
    cursor.getLong(8)!!,
    queries.chaptersAdapter.floatAdapter.decode(cursor.getDouble(9)!!),
    cursor.getLong(10)!!,
    queries.chaptersAdapter.longAdapter.decode(cursor.getLong(11)!!),
    queries.chaptersAdapter.longAdapter.decode(cursor.getLong(12)!!),
    queries.chaptersAdapter.longAdapter.decode(cursor.getLong(13)!!)
  )
}
