/*
 * Supplies the manga id as the only parameter of the chapters-download query.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlPreparedStatement as AndroidStatement

import kotlin.jvm.functions.Function1

private class GetChaptersDownloadQueryExecute(private val query: ChaptersQueries.GetChaptersDownloadQuery<*>) : Function1<AndroidStatement, Unit> {
  override fun invoke(statement: AndroidStatement) {
    // The manga id goes into placeholder 0, the statement's only parameter.
    statement.bindLong(0, query.mangaId)
  }
}
