/*
 * Binds each chapter id in the list to consecutive statement parameters, starting at index 0.
 */
package fenvidex.data

import app.cash.sqldelight.db.SqlPreparedStatement as AndroidStatement

internal class RemoveChaptersWithIdsBinder(private val chapterIds: ArrayList<Long>) : Function1<AndroidStatement, Unit> {
    override fun invoke(statement: AndroidStatement) {
        // For ids [7, 9], binds 7 at index 0 and 9 at index 1. An empty list binds nothing.
        chapterIds.forEachIndexed { index, chapterId ->
            statement.bindLong(index, chapterId)
        }
    }
}
