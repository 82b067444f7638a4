/*
 * Reads column 0 of the current row as a Long, returned as Any?. A NULL value throws.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlCursor as AndroidCursor
import kotlin.jvm.functions.Function1

internal object TotalChaptersDownloadedCursorMapper : Function1<AndroidCursor, Any?> {
  override fun invoke(cursor: AndroidCursor) = cursor.getLong(0)!!

}
