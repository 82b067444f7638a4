/*
 * Builds a database through the app's own driver, database, and handler factories, and exposes
 * driver, db, and handler for tests. Two helpers insert a novel or a chapter with fixed filler
 * values, each in one transaction, and return the new row id. The title and chapter number shape
 * the URL and name that tests later query by.
 */
package fenvidex.data

import android.content.Context
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.teltavik.fenvidex.App
import com.teltavik.fenvidex.AppModule
import com.teltavik.fenvidex.DatabaseFactory
import com.teltavik.fenvidex.DatabaseHandlerFactory
import com.teltavik.fenvidex.SqlDriverFactory
import com.teltavik.fenvidex.source.model.UpdateStrategy
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get
import uy.kohesive.injekt.registry.default.DefaultRegistrar

/**
 * The file database, built by the app's own SqlDriverFactory, DatabaseFactory and
 * DatabaseHandlerFactory in a registrar of its own.
 */
internal class TestDatabase(context: Context) {
    private val registrar = DefaultRegistrar().apply {
        // Casts the application context to App, so the test's application must be App. Any other
        // class throws here.
        addSingletonFactory<AndroidSqliteDriver>(SqlDriverFactory(AppModule(context.applicationContext as App)))
        // DatabaseFactory receives the registrar itself, which lets it reach the driver registered
        // just above. Both are singletons, so driver and db below are the instances the handler
        // uses.
        addSingletonFactory<Database>(DatabaseFactory(this))
    }
    val driver: AndroidSqliteDriver = registrar.get()
    val db: Database = registrar.get()
    /**
     * Invokes the factory once to get the handler.
     */
    val handler = DatabaseHandlerFactory(registrar)()

    /** Inserts a novel and returns its row id. */
    suspend fun insertNovel(title: String, source: Long = 1L, favorite: Boolean = true): Long =
        handler.await(inTransaction = true) {
            // The URL is "/novel/" plus the title. Every novel gets the same genre list, the
            // ONLY_FETCH_ONCE strategy, and the given source and favorite flag.
            mangasQueries.insert(
                source, "/novel/$title", "Artist", "Author", "About $title", listOf("Action", "Drama"),
                title, 1L, "https://covers/$title.jpg", favorite, null, null, true, 0L, 0L, 0L,
                1_000L, UpdateStrategy.ONLY_FETCH_ONCE, 0L,
            )
            // Runs in the same transaction as the insert, so the last inserted row id is this
            // novel's.
            mangasQueries.selectLastInsertedRowId().executeAsOne()
        }

    /** Inserts a chapter and returns its row id. */
    suspend fun insertChapter(
        mangaId: Long,
        number: Float,
        content: String? = null,
        dateUpload: Long = 0L,
    ): Long = handler.await(inTransaction = true) {
        // The Float formats as 1f → "1.0" and 2.5f → "2.5" in both the URL and the name.
        // number.toLong() truncates, so 2.5f gives 2.
        chaptersQueries.insert(
            mangaId, "/chapter/$mangaId/$number", "Chapter $number", content, null, false, false, 0L,
            number, number.toLong(), 2_000L, dateUpload,
        )
        chaptersQueries.selectLastInsertedRowId().executeAsOne()
    }
}
