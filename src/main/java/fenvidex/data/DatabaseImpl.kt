/*
 * Builds the database object the data layer queries through. Each table or view gets one Queries
 * object, and all of them share the single Android SQLite driver. Only the Queries objects whose
 * columns need converting receive the Chapters, History or Mangas column adapters. The constructor
 * turns on foreign keys for the connection after those objects are built. The nested Schema
 * creates the tables and then the three views at version 1, and it has no migration steps. Foreign
 * keys cascade deletes from mangas down to chapters, history, category links and excluded
 * scanlators.
 */
package fenvidex.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import fenvidex.view.HistoryViewQueries
import fenvidex.view.LibraryViewQueries
import fenvidex.view.UpdatesViewQueries

/**
 * TransacterImpl supplies the transactions callers run through Database, on the same driver every
 * Queries object below writes to.
 */
internal class DatabaseImpl(
  driver: AndroidSqliteDriver,
  chaptersAdapter: Chapters.Adapter,
  historyAdapter: History.Adapter,
  mangasAdapter: Mangas.Adapter,
) : TransacterImpl(driver), Database {
  /**
   * CategoriesQueries gets no adapter, so its columns are read back exactly as they are stored.
   */
  override val categoriesQueries: CategoriesQueries = CategoriesQueries(driver)

  override val chaptersQueries: ChaptersQueries = ChaptersQueries(driver, chaptersAdapter)

  override val excluded_scanlatorsQueries: Excluded_scanlatorsQueries =
      Excluded_scanlatorsQueries(driver)

  override val historyQueries: HistoryQueries = HistoryQueries(driver, historyAdapter)

  /**
   * historyView joins mangas, chapters and history, so its queries need the adapters of all three
   * tables to convert the joined columns.
   */
  override val historyViewQueries: HistoryViewQueries =
      HistoryViewQueries(driver, chaptersAdapter, historyAdapter, mangasAdapter)

  /**
   * LibraryViewQueries gets no adapter, even though libraryView selects every mangas column
   * through M.*.
   */
  override val libraryViewQueries: LibraryViewQueries = LibraryViewQueries(driver)

  override val mangasQueries: MangasQueries = MangasQueries(driver, mangasAdapter)

  override val mangas_categoriesQueries: Mangas_categoriesQueries = Mangas_categoriesQueries(driver)

  override val sourcesQueries: SourcesQueries = SourcesQueries(driver)

  /**
   * updatesView reads only chapters and mangas columns, so the history adapter is not passed.
   */
  override val updatesViewQueries: UpdatesViewQueries =
      UpdatesViewQueries(driver, chaptersAdapter, mangasAdapter)

  init {
    // SQLite keeps foreign keys off per connection unless asked, and the cascades below rely on
    // them. The driver opens the database here, outside any transaction, where the pragma works.
    driver.execute(null, "PRAGMA foreign_keys = ON", 0)
  }

  /**
   * Given to the driver, which calls create on an empty database and migrate when the stored
   * version is lower than version.
   */
  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    /**
     * Because migrate does nothing, raising this number without adding steps there leaves the
     * tables of existing installs unchanged.
     */
    override val version: Long
      get() = 1

    /**
     * Creates the seven tables first and then the views that select from them, each statement run
     * directly on the driver.
     */
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // genre is TEXT and is converted to and from List<String> by Mangas.Adapter's genreAdapter.
      // update_strategy, calculate_interval and last_modified_at have defaults, so an insert may
      // leave them out and get 0.
      driver.execute(null, """
          |CREATE TABLE mangas(
          |    _id INTEGER NOT NULL PRIMARY KEY,
          |    source INTEGER NOT NULL,
          |    url TEXT NOT NULL,
          |    artist TEXT,
          |    author TEXT,
          |    description TEXT,
          |    genre TEXT,
          |    title TEXT NOT NULL,
          |    status INTEGER NOT NULL,
          |    thumbnail_url TEXT,
          |    favorite INTEGER NOT NULL,
          |    last_update INTEGER,
          |    next_update INTEGER,
          |    initialized INTEGER NOT NULL,
          |    viewer INTEGER NOT NULL,
          |    chapter_flags INTEGER NOT NULL,
          |    cover_last_modified INTEGER NOT NULL,
          |    date_added INTEGER NOT NULL,
          |    update_strategy INTEGER NOT NULL DEFAULT 0,
          |    calculate_interval INTEGER NOT NULL DEFAULT 0,
          |    last_modified_at INTEGER NOT NULL DEFAULT 0,
          |    favorite_modified_at INTEGER
          |)
          """.trimMargin(), 0)
      // Deleting a manga deletes its chapters. chapter_number is REAL, read back as the Float the
      // domain model uses, so a value such as 12.5 survives the round trip but 12.1 comes back
      // only approximately.
      driver.execute(null, """
          |CREATE TABLE chapters(
          |    _id INTEGER NOT NULL PRIMARY KEY,
          |    manga_id INTEGER NOT NULL,
          |    url TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    content TEXT,
          |    scanlator TEXT,
          |    read INTEGER NOT NULL,
          |    bookmark INTEGER NOT NULL,
          |    last_page_read INTEGER NOT NULL,
          |    chapter_number REAL NOT NULL,
          |    source_order INTEGER NOT NULL,
          |    date_fetch INTEGER NOT NULL,
          |    date_upload INTEGER NOT NULL,
          |    last_modified_at INTEGER NOT NULL DEFAULT 0,
          |    FOREIGN KEY(manga_id) REFERENCES mangas (_id)
          |    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // chapter_id is UNIQUE, so a chapter has at most one history row. last_read may be null but
      // time_read may not. Deleting a chapter, or its manga through the chapters cascade, removes
      // that history row.
      driver.execute(null, """
          |CREATE TABLE history(
          |    _id INTEGER NOT NULL PRIMARY KEY,
          |    chapter_id INTEGER NOT NULL UNIQUE,
          |    last_read INTEGER,
          |    time_read INTEGER NOT NULL,
          |    FOREIGN KEY(chapter_id) REFERENCES chapters (_id)
          |    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // categories has no foreign keys of its own. Deleting a category only cascades into the
      // mangas_categories links that point at it.
      driver.execute(null, """
          |CREATE TABLE categories(
          |    _id INTEGER NOT NULL PRIMARY KEY,
          |    name TEXT NOT NULL,
          |    sort INTEGER NOT NULL,
          |    flags INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // With no primary key, the same pair can be stored twice. A manga linked to two categories
      // has two rows here, and libraryView then lists it once per link.
      driver.execute(null, """
          |CREATE TABLE mangas_categories(
          |    manga_id INTEGER NOT NULL,
          |    category_id INTEGER NOT NULL,
          |    FOREIGN KEY(manga_id) REFERENCES mangas (_id)
          |    ON DELETE CASCADE,
          |    FOREIGN KEY(category_id) REFERENCES categories (_id)
          |    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // There is one row per excluded scanlator name for a manga. Nothing stops the same name from
      // being stored twice.
      driver.execute(null, """
          |CREATE TABLE excluded_scanlators(
          |    manga_id INTEGER NOT NULL,
          |    scanlator TEXT NOT NULL,
          |    FOREIGN KEY(manga_id) REFERENCES mangas (_id)
          |    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // sources has no foreign key to mangas.source, so a manga may name a source with no row
      // here, and deleting a source row removes nothing else.
      driver.execute(null, """
          |CREATE TABLE sources(
          |    _id INTEGER NOT NULL PRIMARY KEY,
          |    lang TEXT NOT NULL,
          |    name TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // One row per history entry; maxReadAtChapterId is the manga's most recently read chapter
      // (SQLite takes the bare chapter_id from the row that holds max(last_read)).
      driver.execute(null, """
          |CREATE VIEW historyView AS
          |SELECT
          |    history._id AS id,
          |    mangas._id AS mangaId,
          |    chapters._id AS chapterId,
          |    mangas.title,
          |    mangas.thumbnail_url AS thumbnailUrl,
          |    mangas.source,
          |    mangas.favorite,
          |    mangas.cover_last_modified,
          |    chapters.chapter_number AS chapterNumber,
          |    history.last_read AS readAt,
          |    history.time_read AS readDuration,
          |    max_last_read.last_read AS maxReadAt,
          |    max_last_read.chapter_id AS maxReadAtChapterId
          |FROM mangas
          |JOIN chapters
          |ON mangas._id = chapters.manga_id
          |JOIN history
          |ON chapters._id = history.chapter_id
          |JOIN (
          |    SELECT chapters.manga_id, chapters._id AS chapter_id, max(history.last_read) AS last_read
          |    FROM chapters
          |    JOIN history
          |    ON chapters._id = history.chapter_id
          |    GROUP BY chapters.manga_id
          |) AS max_last_read
          |ON chapters.manga_id = max_last_read.manga_id
          """.trimMargin(), 0)
      // Chapters of library manga, newest upload first; the column order is UpdatesView's.
      driver.execute(null, """
          |CREATE VIEW updatesView AS
          |SELECT
          |    chapters._id AS chapterId,
          |    mangas.title AS mangaTitle,
          |    mangas._id AS mangaId,
          |    chapters.name AS chapterName,
          |    chapters.scanlator,
          |    chapters.read,
          |    chapters.bookmark,
          |    chapters.last_page_read,
          |    mangas.source AS sourceId,
          |    mangas.favorite,
          |    mangas.thumbnail_url AS thumbnailUrl,
          |    chapters.date_upload AS dateUpload,
          |    chapters.date_fetch AS dateFetch,
          |    mangas.cover_last_modified AS coverLastModified
          |FROM mangas
          |JOIN chapters
          |ON mangas._id = chapters.manga_id
          |WHERE mangas.favorite = 1
          |ORDER BY chapters.date_upload DESC
          """.trimMargin(), 0)
      // Library manga with their chapter counts and category (0 when uncategorised).
      driver.execute(null, """
          |CREATE VIEW libraryView AS
          |SELECT
          |    M.*,
          |    coalesce(C.total, 0) AS totalCount,
          |    coalesce(C.readCount, 0) AS readCount,
          |    coalesce(MC.category_id, 0) AS category
          |FROM mangas M
          |LEFT JOIN (
          |    SELECT manga_id, count(*) AS total, sum(read) AS readCount
          |    FROM chapters
          |    GROUP BY manga_id
          |) AS C
          |ON M._id = C.manga_id
          |LEFT JOIN mangas_categories MC
          |ON MC.manga_id = M._id
          |WHERE M.favorite = 1
          """.trimMargin(), 0)
      // The driver runs each statement synchronously, so create returns the ready Unit result once
      // the last view exists.
      return QueryResult.Unit
    }

    /**
     * Version 1 is the first schema, so there is nothing to migrate yet.
     */
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
