/*
 * Binds the two parameters of the lookup by URL and manga id into a prepared statement, in
 * parameter order.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlPreparedStatement as AndroidStatement

import kotlin.jvm.functions.Function1

private class GetChapterByUrlAndMangaIdQueryExecute(private val query: ChaptersQueries.GetChapterByUrlAndMangaIdQuery<*>) : Function1<AndroidStatement, Unit> {
  override fun invoke(statement: AndroidStatement) {
    // The chapter URL fills the first placeholder (index 0), and the manga id fills the second.
    statement.bindString(0, query.chapterUrl)
    statement.bindLong(1, query.mangaId)
  }
}
