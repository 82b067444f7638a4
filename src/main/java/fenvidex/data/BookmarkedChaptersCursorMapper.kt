package fenvidex.data

import app.cash.sqldelight.db.SqlCursor as AndroidCursor

import kotlin.jvm.functions.Function1

/**
 * Reads columns 0–8 in the same positions as the other chapter mappers, and columns 4 and 5 may be
 * null.
 */
private class BookmarkedChaptersCursorMapper : Function1<AndroidCursor, Any> {
  override fun invoke(cursor: AndroidCursor): Chapters {
    cursor.getLong(0)!!
    cursor.getLong(1)!!
    cursor.getString(2)!!
    cursor.getString(3)!!
    cursor.getString(4)
    cursor.getString(5)
    cursor.getBoolean(6)!!
    cursor.getBoolean(7)!!
    cursor.getLong(8)!!
    // The remaining columns are never mapped; this mapper always fails here.
    throw NullPointerException()
  }
}
