/*
 * Reads novels from the database as domain objects and writes partial updates and category links
 * back, all through the DatabaseHandler. One-shot reads use the await calls, and the Flow variants
 * use the subscribe calls. mapManga turns a mangas row into a Manga for every single-novel query.
 * The library list is built straight from the library view by the LibraryManga constructor. The
 * two writes differ: update is a single statement, while setMangaCategories replaces the links
 * inside one transaction.
 */
package fenvidex.data.manga

import com.teltavik.fenvidex.source.model.UpdateStrategy
import fenvidex.data.DatabaseHandler
import fenvidex.data.listOfStringsAdapter
import fenvidex.domain.manga.model.LibraryManga
import fenvidex.domain.manga.model.Manga
import fenvidex.domain.manga.model.MangaUpdate
import fenvidex.domain.manga.repository.MangaRepository
import kotlinx.coroutines.flow.Flow

class MangaRepositoryImpl(
    private val handler: DatabaseHandler,
) : MangaRepository {

    /**
     * Returns a non-null Manga, so the caller is expected to pass an id that has a row.
     */
    override suspend fun getMangaById(id: Long): Manga =
        handler.awaitOne { mangasQueries.getMangaById(id, ::mapManga) }

    /**
     * Same query and mapping as getMangaById, but delivered through the handler's subscription as
     * a Flow.
     */
    override fun getMangaByIdAsFlow(id: Long): Flow<Manga> =
        handler.subscribeToOne { mangasQueries.getMangaById(id, ::mapManga) }

    /**
     * Returns null rather than a Manga when nothing matches. The title is lowercased first, so the
     * query gets the same key whatever case the caller used.
     */
    override suspend fun getDuplicateLibraryManga(title: String): Manga? =
        handler.awaitOneOrNull { mangasQueries.getDuplicateLibraryManga(title.lowercase(), ::mapManga) }

    /**
     * The LibraryManga constructor is the row mapper, so the view's columns must match its
     * parameters in order and type.
     */
    override fun getLibraryMangaAsFlow(): Flow<List<LibraryManga>> =
        handler.subscribeToList { libraryViewQueries.library(::LibraryManga) }

    override suspend fun update(update: MangaUpdate) {
        handler.await {
            // Columns that MangaUpdate has no field for are always passed as null. Genre is
            // encoded with listOfStringsAdapter only when present; a null genre stays null.
            mangasQueries.update(
                source = null,
                url = null,
                artist = update.artist,
                author = update.author,
                description = update.description,
                genre = update.genre?.let(listOfStringsAdapter::encode),
                title = update.title,
                status = update.status,
                thumbnailUrl = update.thumbnailUrl,
                favorite = update.favorite,
                lastUpdate = null,
                nextUpdate = null,
                initialized = update.initialized,
                viewer = null,
                chapterFlags = update.chapterFlags,
                coverLastModified = null,
                dateAdded = update.dateAdded,
                updateStrategy = null,
                calculateInterval = null,
                mangaId = update.id,
            )
        }
    }

    override suspend fun setMangaCategories(mangaId: Long, categoryIds: List<Long>) {
        // The delete and the inserts run in one transaction. An empty categoryIds leaves the novel
        // in no category.
        handler.await(inTransaction = true) {
            // Clearing every existing link first makes the result exactly categoryIds rather than
            // a union with the old set.
            mangas_categoriesQueries.deleteMangaCategoryByMangaId(mangaId)
            categoryIds.forEach { mangas_categoriesQueries.insert(mangaId, it) }
        }
    }

    /**
     * Parameter order must follow the query's columns. Only the fields Manga holds are kept;
     * lastUpdate, viewer, updateStrategy and the other extra columns are dropped, hence the
     * suppression.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun mapManga(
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
    ): Manga = Manga(
        id = id,
        source = source,
        url = url,
        title = title,
        author = author,
        artist = artist,
        description = description,
        genre = genre,
        status = status,
        thumbnailUrl = thumbnailUrl,
        favorite = favorite,
        initialized = initialized,
        chapterFlags = chapterFlags,
        dateAdded = dateAdded,
    )
}
