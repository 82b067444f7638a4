/*
 * Holds the new values for one chapter row and, when invoked with a prepared statement, binds them
 * by zero-based position in constructor order. The chapter id is bound last, so the twelve fields
 * fill indices 0 to 11 and the id fills index 12.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlPreparedStatement as AndroidStatement

internal class ChaptersUpdateBinder(
  private val mangaId: Long?,
  private val url: String?,
  private val name: String?,
  private val content: String?,
  private val scanlator: String?,
  private val read: Boolean?,
  private val bookmark: Boolean?,
  private val lastPageRead: Long?,
  private val chapterNumber: Double?,
  private val sourceOrder: Long?,
  private val dateFetch: Long?,
  private val dateUpload: Long?,
  private val chapterId: Long,
) : (AndroidStatement) -> Unit {
  /**
   * Each index has to match the statement's placeholder order, so swapping two lines would
   * silently write a value into another column's slot. Nullable fields are passed to the bind
   * calls exactly as received.
   */
  override fun invoke(statement: AndroidStatement) {
    statement.bindLong(0, mangaId)
    statement.bindString(1, url)
    statement.bindString(2, name)
    statement.bindString(3, content)
    statement.bindString(4, scanlator)
    statement.bindBoolean(5, read)
    statement.bindBoolean(6, bookmark)
    statement.bindLong(7, lastPageRead)
    statement.bindDouble(8, chapterNumber)
    statement.bindLong(9, sourceOrder)
    statement.bindLong(10, dateFetch)
    statement.bindLong(11, dateUpload)
    // chapterId is the only non-null value and always takes the final index, 12.
    statement.bindLong(12, chapterId)
  }
}
