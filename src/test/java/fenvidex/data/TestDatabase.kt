package fenvidex.data

import android.content.Context
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.teltavik.fenvidex.source.model.UpdateStrategy

/**
 * The file database as SqlDriverFactory, DatabaseFactory and DatabaseHandlerFactory build it
 * (SqlDriverFactory picks the framework helper factory from API 30, and the tests run on 35).
 */
internal class TestDatabase(context: Context) {
    val driver = AndroidSqliteDriver(
        schema = Database.Schema,
        context = context,
        name = "fenvidex.db",
        factory = FrameworkSQLiteOpenHelperFactory(),
    )
    val db = Database(
        driver,
        Chapters.Adapter(
            chapter_numberAdapter = floatAdapter,
            date_fetchAdapter = longAdapter,
            date_uploadAdapter = longAdapter,
            last_modified_atAdapter = longAdapter,
        ),
        History.Adapter(
            last_readAdapter = dateAdapter,
        ),
        Mangas.Adapter(
            genreAdapter = listOfStringsAdapter,
            cover_last_modifiedAdapter = longAdapter,
            date_addedAdapter = longAdapter,
            update_strategyAdapter = updateStrategyAdapter,
            last_modified_atAdapter = longAdapter,
        ),
    )
    val handler = AndroidDatabaseHandler(db = db, driver = driver)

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
