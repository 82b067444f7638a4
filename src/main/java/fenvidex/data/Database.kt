package fenvidex.data

import app.cash.sqldelight.Transacter
import fenvidex.view.HistoryViewQueries
import fenvidex.view.LibraryViewQueries
import fenvidex.view.UpdatesViewQueries

/**
 * Joins every query group behind one Transacter, so calls across groups can share a transaction.
 */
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
   * This empty companion gives extension functions a place to attach on Database.
   */
  companion object
}
