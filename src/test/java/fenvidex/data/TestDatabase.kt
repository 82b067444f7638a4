package fenvidex.data

import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.teltavik.fenvidex.source.model.UpdateStrategy
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The file database as App's Injekt modules open it.
 */
internal class TestDatabase {
    val driver: AndroidSqliteDriver = Injekt.get()
    val db: Database = Injekt.get()
    val handler: DatabaseHandler = Injekt.get()

    /** Inserts a novel and returns its row id. */
    suspend fun insertNovel(title: String, source: Long = 1L, favorite: Boolean = true): Long =
        handler.await(inTransaction = true) {
            mangasQueries.insert(
                source, "/novel/$title", "Artist", "Author", "About $title", listOf("Action", "Drama"),
                title, 1L, "https://covers/$title.jpg", favorite, null, null, true, 0L, 0L, 0L,
                1_000L, UpdateStrategy.ONLY_FETCH_ONCE, 0L,
            )
            mangasQueries.selectLastInsertedRowId().executeAsOne()
        }

    /** Inserts a chapter and returns its row id. */
    suspend fun insertChapter(
        mangaId: Long,
        number: Float,
        content: String? = null,
        dateUpload: Long = 0L,
    ): Long = handler.await(inTransaction = true) {
        chaptersQueries.insert(
            mangaId, "/chapter/$mangaId/$number", "Chapter $number", content, null, false, false, 0L,
            number, number.toLong(), 2_000L, dateUpload,
        )
        chaptersQueries.selectLastInsertedRowId().executeAsOne()
    }
}
