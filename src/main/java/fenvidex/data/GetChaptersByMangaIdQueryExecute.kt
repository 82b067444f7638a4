/*
 * Binds the manga id and the scanlator-filter value into the chapters-by-manga query before it
 * runs.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlPreparedStatement as AndroidStatement

import kotlin.jvm.functions.Function1

private class GetChaptersByMangaIdQueryExecute(private val query: ChaptersQueries.GetChaptersByMangaIdQuery<*>) : Function1<AndroidStatement, Unit> {
  override fun invoke(statement: AndroidStatement) {
    statement.bindLong(0, query.mangaId)
    // applyScanlatorFilter is bound as a long into the second placeholder, right after the manga
    // id.
    statement.bindLong(1, query.applyScanlatorFilter)
  }
}
