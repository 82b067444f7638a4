/*
 * Fills the single URL parameter of the chapter-by-URL query before it is executed.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlPreparedStatement as AndroidStatement

import kotlin.jvm.functions.Function1

private class GetChapterByUrlQueryExecute(private val query: ChaptersQueries.GetChapterByUrlQuery<*>) : Function1<AndroidStatement, Unit> {
  override fun invoke(statement: AndroidStatement) {
    // Index 0 is the statement's only placeholder, so nothing else needs binding.
    statement.bindString(0, query.chapterUrl)
  }
}
