/*
 * Declares the app database as a Transacter that exposes one query group per table or view. Its
 * companion builds instances from an Android SQLite driver. Both Schema and invoke hand off to
 * DatabaseImpl, so callers can get the schema and construct the database through this interface
 * alone.
 */
package fenvidex.data

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import fenvidex.view.HistoryViewQueries
import fenvidex.view.LibraryViewQueries
import fenvidex.view.UpdatesViewQueries

interface Database :
    Transacter {
  val categoriesQueries: CategoriesQueries

  val chaptersQueries: ChaptersQueries

  val excluded_scanlatorsQueries: Excluded_scanlatorsQueries

  val historyQueries: HistoryQueries

  val historyViewQueries: HistoryViewQueries

  val libraryViewQueries: LibraryViewQueries

  val mangasQueries: MangasQueries

  val mangas_categoriesQueries: Mangas_categoriesQueries

  val sourcesQueries: SourcesQueries

  val updatesViewQueries: UpdatesViewQueries

  /**
   * Holds the schema and the factory; extension functions can attach here too.
   */
  companion object {
    /**
     * Reads through to DatabaseImpl.Schema each time it is accessed.
     */
    val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = DatabaseImpl.Schema

    /**
     * The default adapters convert column types for chapters, history and mangas, and any of them
     * can be overridden by passing a replacement. The arguments are positional: the chapters
     * adapter takes one float adapter followed by three long adapters.
     */
    operator fun invoke(
      driver: AndroidSqliteDriver,
      chaptersAdapter: Chapters.Adapter = Chapters.Adapter(floatAdapter, longAdapter, longAdapter, longAdapter),
      historyAdapter: History.Adapter = History.Adapter(dateAdapter),
      mangasAdapter: Mangas.Adapter =
        Mangas.Adapter(listOfStringsAdapter, longAdapter, longAdapter, updateStrategyAdapter, longAdapter),
    ): Database = DatabaseImpl(driver, chaptersAdapter, historyAdapter, mangasAdapter)
  }
}
