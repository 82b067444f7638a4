package fenvidex.data

import app.cash.sqldelight.driver.android.AndroidCursor
import kotlin.jvm.functions.Function1

/**
 * Reads only column 0. A null scanlator is passed on, not rejected.
 */
internal class ScanlatorsByMangaIdCursorMapper<T : Any>(
  private val mapper: (String?) -> T,
) : Function1<AndroidCursor, T> {
  override fun invoke(cursor: AndroidCursor) = mapper(
      cursor.getString(0)
  )
}
