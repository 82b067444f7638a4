/*
 * Reads and writes rows of the SQLite "mangas" table through SQLDelight on an Android driver. Each
 * read returns a Query whose cursor lambda reads the row's columns by position (indexes 0 to 21)
 * and hands them to the caller's mapper. On the way it decodes genre, cover_last_modified,
 * date_added, update_strategy and last_modified_at through the column adapters in mangasAdapter.
 * Parameterized reads are inner Query subclasses that bind their arguments only when executed and
 * listen on the "mangas" table. Writes call driver.execute and then notifyQueries with the tables
 * they touch, so live queries listening on those tables run again. Because SELECT * is read by
 * index, the cursor positions must follow the table's column order.
 */
package fenvidex.data

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.teltavik.fenvidex.source.model.UpdateStrategy

/**
 * Holds the driver through TransacterImpl, which also supplies transactions and notifyQueries. The
 * adapters in mangasAdapter must encode in insert what the cursor lambdas decode, or stored values
 * will not round-trip.
 */
public class MangasQueries(
  driver: AndroidSqliteDriver,
  public val mangasAdapter: Mangas.Adapter,
) : TransacterImpl(driver) {
  /**
   * last_insert_rowid() is per connection, so this only gives the _id of a row added by insert
   * when both run on the same connection, for example inside one transaction. No table list is
   * passed, so this query never re-runs when the table changes.
   */
  public fun selectLastInsertedRowId(): ExecutableQuery<Long> = Query(-736524544,
      driver, "mangas.sq", "selectLastInsertedRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Every !! marks a column the mapper expects to be non-null; a NULL there throws when the row is
   * mapped. Genre is decoded only when present, so a NULL genre column stays null instead of
   * reaching the adapter.
   */
  public fun <T : Any> getMangaByUrlAndSource(
    url: String,
    source: Long,
    mapper: (
      id: Long,
      source: Long,
      url: String,
      artist: String?,
      author: String?,
      description: String?,
      genre: List<String>?,
      title: String,
      status: Long,
      thumbnailUrl: String?,
      favorite: Boolean,
      lastUpdate: Long?,
      nextUpdate: Long?,
      initialized: Boolean,
      viewer: Long,
      chapterFlags: Long,
      coverLastModified: Long,
      dateAdded: Long,
      updateStrategy: UpdateStrategy,
      calculateInterval: Long,
      lastModifiedAt: Long,
      favoriteModifiedAt: Long?,
    ) -> T,
  ): Query<T> = GetMangaByUrlAndSourceQuery(url, source) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getBoolean(10)!!,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getBoolean(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      mangasAdapter.cover_last_modifiedAdapter.decode(cursor.getLong(16)!!),
      mangasAdapter.dateAddedAdapter.decode(cursor.getLong(17)!!),
      mangasAdapter.update_strategyAdapter.decode(cursor.getLong(18)!!),
      cursor.getLong(19)!!,
      mangasAdapter.last_modified_atAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21),
    )
  }

  /**
   * Counts favorite rows per source. A source whose rows all have favorite = 0 yields no row at
   * all, not a count of zero.
   */
  public fun getSourceIdWithFavoriteCount(): Query<GetSourceIdWithFavoriteCount> =
      Query(-559369492, arrayOf("mangas"),
      driver, "mangas.sq", "getSourceIdWithFavoriteCount", """
  |SELECT
  |source,
  |count(*)
  |FROM mangas
  |WHERE favorite = 1
  |GROUP BY source
  """.trimMargin()) { cursor ->
    GetSourceIdWithFavoriteCount(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  /**
   * Counts non-favorite rows per source. With three favorite = 0 rows and one favorite = 1 row for
   * source 5, the result holds the pair (5, 3).
   */
  public fun getSourceIdsWithNonLibraryManga(): Query<GetSourceIdsWithNonLibraryManga> =
      Query(2073893966, arrayOf("mangas"), driver, "mangas.sq",
      "getSourceIdsWithNonLibraryManga", """
  |SELECT source, COUNT(*) AS manga_count
  |FROM mangas
  |WHERE favorite = 0
  |GROUP BY source
  """.trimMargin()) { cursor ->
    GetSourceIdsWithNonLibraryManga(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  }

  /**
   * Takes source before url, the reverse of the generic overload it calls. A caller switching
   * between the two must reorder the arguments. Each row is mapped straight into the Mangas
   * constructor.
   */
  public fun getMangaByUrlAndSource(source: Long, url: String): Query<Mangas> =
      getMangaByUrlAndSource(url, source, ::Mangas)

  /**
   * Returns every row with favorite = 1 and has no bound arguments, so the plain Query constructor
   * with the "mangas" table list is enough for it to re-run on changes.
   */
  public fun <T : Any> getFavorites(mapper: (
    _id: Long,
    source: Long,
    url: String,
    artist: String?,
    author: String?,
    description: String?,
    genre: List<String>?,
    title: String,
    status: Long,
    thumbnail_url: String?,
    favorite: Boolean,
    last_update: Long?,
    next_update: Long?,
    initialized: Boolean,
    viewer: Long,
    chapter_flags: Long,
    cover_last_modified: Long,
    date_added: Long,
    update_strategy: UpdateStrategy,
    calculate_interval: Long,
    last_modified_at: Long,
    favorite_modified_at: Long?,
  ) -> T): Query<T> = Query(-1438591604, arrayOf("mangas"), driver, "mangas.sq",
      "getFavorites", """
  |SELECT *
  |FROM mangas
  |WHERE favorite = 1
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getBoolean(10)!!,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getBoolean(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      mangasAdapter.cover_last_modifiedAdapter.decode(cursor.getLong(16)!!),
      mangasAdapter.dateAddedAdapter.decode(cursor.getLong(17)!!),
      mangasAdapter.update_strategyAdapter.decode(cursor.getLong(18)!!),
      cursor.getLong(19)!!,
      mangasAdapter.last_modified_atAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21),
    )
  }

  /**
   * The SQL compares LOWER(title) with the argument as given, and the argument is not lowercased
   * here. A caller passing "Foo" therefore never matches a stored "Foo" unless it lowercases
   * first. At most one favorite row comes back.
   */
  public fun <T : Any> getDuplicateLibraryManga(title: String, mapper: (
    _id: Long,
    source: Long,
    url: String,
    artist: String?,
    author: String?,
    description: String?,
    genre: List<String>?,
    title: String,
    status: Long,
    thumbnail_url: String?,
    favorite: Boolean,
    last_update: Long?,
    next_update: Long?,
    initialized: Boolean,
    viewer: Long,
    chapter_flags: Long,
    cover_last_modified: Long,
    date_added: Long,
    update_strategy: UpdateStrategy,
    calculate_interval: Long,
    last_modified_at: Long,
    favorite_modified_at: Long?,
  ) -> T): Query<T> = GetDuplicateLibraryMangaQuery(title) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getBoolean(10)!!,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getBoolean(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      mangasAdapter.cover_last_modifiedAdapter.decode(cursor.getLong(16)!!),
      mangasAdapter.dateAddedAdapter.decode(cursor.getLong(17)!!),
      mangasAdapter.update_strategyAdapter.decode(cursor.getLong(18)!!),
      cursor.getLong(19)!!,
      mangasAdapter.last_modified_atAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21),
    )
  }

  /**
   * Unlike the other parameterized reads, this one has no LIMIT, so it can return several rows,
   * one for each favorite of the source.
   */
  public fun <T : Any> getFavoriteBySourceId(sourceId: Long, mapper: (
    _id: Long,
    source: Long,
    url: String,
    artist: String?,
    author: String?,
    description: String?,
    genre: List<String>?,
    title: String,
    status: Long,
    thumbnail_url: String?,
    favorite: Boolean,
    last_update: Long?,
    next_update: Long?,
    initialized: Boolean,
    viewer: Long,
    chapter_flags: Long,
    cover_last_modified: Long,
    date_added: Long,
    update_strategy: UpdateStrategy,
    calculate_interval: Long,
    last_modified_at: Long,
    favorite_modified_at: Long?,
  ) -> T): Query<T> = GetFavoriteBySourceIdQuery(sourceId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getBoolean(10)!!,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getBoolean(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      mangasAdapter.cover_last_modifiedAdapter.decode(cursor.getLong(16)!!),
      mangasAdapter.dateAddedAdapter.decode(cursor.getLong(17)!!),
      mangasAdapter.update_strategyAdapter.decode(cursor.getLong(18)!!),
      cursor.getLong(19)!!,
      mangasAdapter.last_modified_atAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21),
    )
  }

  /**
   * Looks up one row by its _id. A missing id gives an empty result rather than an error.
   */
  public fun <T : Any> getMangaById(id: Long, mapper: (
    _id: Long,
    source: Long,
    url: String,
    artist: String?,
    author: String?,
    description: String?,
    genre: List<String>?,
    title: String,
    status: Long,
    thumbnail_url: String?,
    favorite: Boolean,
    last_update: Long?,
    next_update: Long?,
    initialized: Boolean,
    viewer: Long,
    chapter_flags: Long,
    cover_last_modified: Long,
    date_added: Long,
    update_strategy: UpdateStrategy,
    calculate_interval: Long,
    last_modified_at: Long,
    favorite_modified_at: Long?,
  ) -> T): Query<T> = GetMangaByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6)?.let { mangasAdapter.genreAdapter.decode(it) },
      cursor.getString(7)!!,
      cursor.getLong(8)!!,
      cursor.getString(9),
      cursor.getBoolean(10)!!,
      cursor.getLong(11),
      cursor.getLong(12),
      cursor.getBoolean(13)!!,
      cursor.getLong(14)!!,
      cursor.getLong(15)!!,
      mangasAdapter.cover_last_modifiedAdapter.decode(cursor.getLong(16)!!),
      mangasAdapter.dateAddedAdapter.decode(cursor.getLong(17)!!),
      mangasAdapter.update_strategyAdapter.decode(cursor.getLong(18)!!),
      cursor.getLong(19)!!,
      mangasAdapter.last_modified_atAdapter.decode(cursor.getLong(20)!!),
      cursor.getLong(21),
    )
  }

  /**
   * Takes 19 values for 20 columns. The SQL itself fills last_modified_at with the current Unix
   * time in seconds, so callers cannot set it. _id and favorite_modified_at are left out of the
   * column list.
   */
  public fun insert(
    source: Long,
    url: String,
    artist: String?,
    author: String?,
    description: String?,
    genre: List<String>?,
    title: String,
    status: Long,
    thumbnailUrl: String?,
    favorite: Boolean,
    lastUpdate: Long?,
    nextUpdate: Long?,
    initialized: Boolean,
    viewerFlags: Long,
    chapterFlags: Long,
    coverLastModified: Long,
    dateAdded: Long,
    updateStrategy: UpdateStrategy,
    calculateInterval: Long,
  ) {
    // The integer identifier lets the driver reuse a prepared statement. The same value is passed
    // to notifyQueries below.
    driver.execute(33376484,
        """INSERT INTO mangas(source, url, artist, author, description, genre, title, status, thumbnail_url, favorite, last_update, next_update, initialized, viewer, chapter_flags, cover_last_modified, date_added, update_strategy, calculate_interval, last_modified_at)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, strftime('%s', 'now'))
        """.trimMargin(), 19) {
          // Bind indexes are zero-based and must follow the order of the column list. Moving one
          // line here writes the value into the wrong column.
          bindLong(0, source)
          bindString(1, url)
          bindString(2, artist)
          bindString(3, author)
          bindString(4, description)
          // Encodes genre only when it is non-null, so a null list is stored as SQL NULL.
          bindString(5, genre?.let { mangasAdapter.genreAdapter.encode(it) })
          bindString(6, title)
          bindLong(7, status)
          bindString(8, thumbnailUrl)
          bindBoolean(9, favorite)
          bindLong(10, lastUpdate)
          bindLong(11, nextUpdate)
          bindBoolean(12, initialized)
          bindLong(13, viewerFlags)
          bindLong(14, chapterFlags)
          // These columns go through the same adapters the read mappers use to decode them,
          // keeping stored forms in step.
          bindLong(15, mangasAdapter.cover_last_modifiedAdapter.encode(coverLastModified))
          bindLong(16, mangasAdapter.dateAddedAdapter.encode(dateAdded))
          bindLong(17, mangasAdapter.update_strategyAdapter.encode(updateStrategy))
          bindLong(18, calculateInterval)
        }
    // Runs after the insert so that listeners on "mangas" re-query and see the new row.
    notifyQueries(33376484) { emit ->
      emit("mangas")
    }
  }

  /**
   * Removes non-favorite rows whose source is in the given list. Favorite rows of those sources
   * stay in the table.
   */
  public fun deleteMangasNotInLibraryBySourceIds(sourceIds: List<Long>) {
    // createArguments builds one "?" placeholder per id, so the SQL text changes with the list
    // size.
    val sourceIdsIndexes = createArguments(count = sourceIds.size)
    // The identifier is null because the statement text varies with the number of placeholders, so
    // there is no single prepared statement to cache.
    driver.execute(null, """
    |DELETE FROM mangas
    |WHERE favorite = 0 AND source IN $sourceIdsIndexes
    """.trimMargin(), sourceIds.size) {
          // mapIndexed is run only for its bind calls. Id number i goes to placeholder i, so the
          // list order matches the IN list.
          sourceIds.mapIndexed { index, sourceId ->
            bindLong(index, sourceId)
          }
        }
    // Listeners on chapters, excluded_scanlators and mangas_categories are told to re-run as well
    // as those on mangas, so views over those tables refresh after the delete.
    notifyQueries(2074959182) { emit ->
      emit("chapters")
      emit("excluded_scanlators")
      emit("mangas")
      emit("mangas_categories")
    }
  }

  /**
   * Genre, updateStrategy, coverLastModified and dateAdded are bound as raw values with no
   * adapter. Callers must pass the already-encoded forms that the read mappers expect to decode.
   */
  public fun update(
    source: Long?,
    url: String?,
    artist: String?,
    author: String?,
    description: String?,
    genre: String?,
    title: String?,
    status: Long?,
    thumbnailUrl: String?,
    favorite: Boolean?,
    lastUpdate: Long?,
    nextUpdate: Long?,
    initialized: Boolean?,
    viewer: Long?,
    chapterFlags: Long?,
    coverLastModified: Long?,
    dateAdded: Long?,
    updateStrategy: Long?,
    calculateInterval: Long?,
    mangaId: Long,
  ) {
    // Each coalesce keeps the stored value when its argument is null, so a call changes only the
    // non-null fields. For example, title = "X" with every other field null and mangaId = 7
    // rewrites only the title of row 7. It also follows that this method cannot set a column to
    // NULL. last_modified_at is not set by this statement.
    driver.execute(378322676,
        """UPDATE mangas SET
        |    source = coalesce(?, source),
        |    url = coalesce(?, url),
        |    artist = coalesce(?, artist),
        |    author = coalesce(?, author),
        |    description = coalesce(?, description),
        |    genre = coalesce(?, genre),
        |    title = coalesce(?, title),
        |    status = coalesce(?, status),
        |    thumbnail_url = coalesce(?, thumbnail_url),
        |    favorite = coalesce(?, favorite),
        |    last_update = coalesce(?, last_update),
        |    next_update = coalesce(?, next_update),
        |    initialized = coalesce(?, initialized),
        |    viewer = coalesce(?, viewer),
        |    chapter_flags = coalesce(?, chapter_flags),
        |    cover_last_modified = coalesce(?, cover_last_modified),
        |    date_added = coalesce(?, date_added),
        |    update_strategy = coalesce(?, update_strategy),
        |    calculate_interval = coalesce(?, calculate_interval)
        |WHERE _id = ?
        """.trimMargin(), 20) {
          bindLong(0, source)
          bindString(1, url)
          bindString(2, artist)
          bindString(3, author)
          bindString(4, description)
          bindString(5, genre)
          bindString(6, title)
          bindLong(7, status)
          bindString(8, thumbnailUrl)
          bindBoolean(9, favorite)
          bindLong(10, lastUpdate)
          bindLong(11, nextUpdate)
          bindBoolean(12, initialized)
          bindLong(13, viewer)
          bindLong(14, chapterFlags)
          bindLong(15, coverLastModified)
          bindLong(16, dateAdded)
          bindLong(17, updateStrategy)
          bindLong(18, calculateInterval)
          // mangaId is bound last because the WHERE placeholder is the twentieth in the SQL. If no
          // row has that _id, nothing changes, but listeners are still notified.
          bindLong(19, mangaId)
        }
    notifyQueries(378322676) { emit ->
      emit("mangas")
    }
  }

  /**
   * Sets viewer to 0 on every row of the table, with no WHERE clause and no bound arguments.
   */
  public fun resetViewerFlags() {
    driver.execute(1508427569, """
        |UPDATE mangas
        |SET viewer = 0
        """.trimMargin(), 0)
    notifyQueries(1508427569) { emit ->
      emit("mangas")
    }
  }

  /**
   * Keeps url and source as fields so that each re-execution triggered by a listener binds the
   * same values. LIMIT 1 means at most one row even when several rows share the pair.
   */
  public inner class GetMangaByUrlAndSourceQuery<out T : Any>(
    public val url: String,
    public val source: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on "mangas", so any write above that emits "mangas" makes this query re-run.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mangas", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mangas", listener = listener)
    }

    /**
     * The mapper passed here wraps the cursor lambda from getMangaByUrlAndSource. url binds to
     * placeholder 0 and source to 1, in the order of the WHERE clause.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1796022243, """
        |SELECT *
        |FROM mangas
        |WHERE url = ? AND source = ?
        |LIMIT 1
        """.trimMargin(), mapper, 2) {
          bindString(0, url)
          bindLong(1, source)
        }

    /**
     * This label names the query in logs and debugging output.
     */
    override fun toString(): String = "mangas.sq:getMangaByUrlAndSource"
  }

  /**
   * Keeps the title exactly as passed, and the SQL compares it against LOWER(title) with no case
   * folding on this side.
   */
  public inner class GetDuplicateLibraryMangaQuery<out T : Any>(
    public val title: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on "mangas", so a new favorite or a changed title makes the duplicate check run
     * again.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mangas", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mangas", listener = listener)
    }

    /**
     * Only rows with favorite = 1 are searched, and at most one is returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1491724263, """
        |SELECT *
        |FROM mangas
        |WHERE favorite = 1
        |AND LOWER(title) = ?
        |LIMIT 1
        """.trimMargin(), mapper, 1) {
          bindString(0, title)
        }

    override fun toString(): String = "mangas.sq:getDuplicateLibraryManga"
  }

  /**
   * Keeps sourceId so that each re-run after a "mangas" notification filters by the same source.
   */
  public inner class GetFavoriteBySourceIdQuery<out T : Any>(
    public val sourceId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mangas", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mangas", listener = listener)
    }

    /**
     * Returns all favorite rows of the source. Non-favorite rows of the same source are skipped.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1329836852, """
        |SELECT *
        |FROM mangas
        |WHERE favorite = 1
        |AND source = ?
        """.trimMargin(), mapper, 1) {
          bindLong(0, sourceId)
        }

    override fun toString(): String = "mangas.sq:getFavoriteBySourceId"
  }

  /**
   * Keeps the row id so that each re-execution looks up the same row.
   */
  public inner class GetMangaByIdQuery<out T : Any>(
    public val id: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Any notification on "mangas" re-runs the lookup, including writes that touch other rows.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("mangas", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("mangas", listener = listener)
    }

    /**
     * Binds the id to the single placeholder in the _id comparison. At most one row can match an
     * _id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(38143195, """
        |SELECT *
        |FROM mangas
        |WHERE _id = ?
        """.trimMargin(), mapper, 1) {
          bindLong(0, id)
        }

    override fun toString(): String = "mangas.sq:getMangaById"
  }
}
