/*
 * Binds twelve chapter values to the parameters of a prepared statement at indices 0 to 11. No id
 * and no last_modified_at are bound.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlPreparedStatement as AndroidStatement

/**
 * Holds the values until invoke runs, so binding is deferred until a statement is supplied.
 */
internal class InsertChapterBinder(private val mangaId: Long, private val url: String, private val name: String, private val content: String?, private val scanlator: String?, private val read: Boolean, private val bookmark: Boolean, private val lastPageRead: Long, private val chapterNumber: Float, private val sourceOrder: Long, private val dateFetch: Long, private val dateUpload: Long) : Function1<AndroidStatement, Unit> {
  /**
   * Indices must follow the placeholder order of the statement. Shifting one index misassigns
   * every column after it.
   */
  override fun invoke(statement: AndroidStatement) {
    statement.bindLong(0, mangaId)
    statement.bindString(1, url)
    statement.bindString(2, name)
    // content and scanlator are nullable and are passed to bindString unchanged.
    statement.bindString(3, content)
    statement.bindString(4, scanlator)
    statement.bindBoolean(5, read)
    statement.bindBoolean(6, bookmark)
    statement.bindLong(7, lastPageRead)
    // chapterNumber is converted to a double through floatAdapter. dateFetch and dateUpload are
    // converted through longAdapter.
    statement.bindDouble(8, floatAdapter.encode(chapterNumber))
    statement.bindLong(9, sourceOrder)
    statement.bindLong(10, longAdapter.encode(dateFetch))
    statement.bindLong(11, longAdapter.encode(dateUpload))
  }
}
