/*
 * Writes category links for a manga. Each method binds its parameters by zero-based position in
 * the order of the ? placeholders, then emits the table name so that subscribed queries reading
 * mangas_categories run again.
 */
package fenvidex.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * Queries of mangas_categories.sq: which categories each novel is in.
 */
class Mangas_categoriesQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Adds one link without checking for an existing one, so calling it twice with the same ids
   * stores two rows.
   */
  public fun insert(mangaId: Long, categoryId: Long) {
    driver.execute(-1508414127, """
        |INSERT INTO mangas_categories(manga_id, category_id)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindLong(0, mangaId)
          bindLong(1, categoryId)
        }
    // Listeners of mangas_categories are told of the change only after the insert has executed.
    notifyQueries(-1508414127) { emit -> emit("mangas_categories") }
  }

  /**
   * Removes every category link of the manga. When it has none, no rows change, but listeners are
   * still notified.
   */
  public fun deleteMangaCategoryByMangaId(mangaId: Long) {
    driver.execute(1261530016, """
        |DELETE FROM mangas_categories
        |WHERE manga_id = ?
        """.trimMargin(), 1) {
          bindLong(0, mangaId)
        }
    notifyQueries(1261530016) { emit -> emit("mangas_categories") }
  }
}
