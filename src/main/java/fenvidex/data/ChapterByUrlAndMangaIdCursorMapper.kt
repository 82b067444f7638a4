/*
 * Maps one cursor row for the lookup by URL and manga id. It reads columns 0 through 13 in order,
 * decodes the chapter number and three long columns through the queries' adapters, and returns
 * whatever the injected row mapper builds from them.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlCursor as AndroidCursor

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function14

/**
 * queries supplies chaptersAdapter, whose floatAdapter and longAdapter convert stored column
 * values into the types the row mapper expects.
 */
private class ChapterByUrlAndMangaIdCursorMapper(
  private val mapper: Function14<Any, Any, Any, Any, Any?, Any?, Any, Any, Any, Any, Any, Any?, Any?, Any?, Any?>,
  private val queries: ChaptersQueries
) : Function1<AndroidCursor, Any?> {
  /**
   * A NULL in any column except 4 or 5 throws a NullPointerException at its !!. Columns 11, 12 and
   * 13 each go through longAdapter.decode before reaching the mapper.
   */
  override fun invoke(cursor: AndroidCursor): Any? = mapper(
    cursor.getLong(0)!!,
    cursor.getLong(1)!!,
    cursor.getString(2)!!,
    cursor.getString(3)!!,
    cursor.getString(4),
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
