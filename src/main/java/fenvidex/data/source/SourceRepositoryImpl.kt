/*
 * Bridges the loaded catalogue sources and the database. getSources maps each loaded
 * CatalogueSource to a domain Source. The popular, latest and search calls look the source up by
 * id and await the single result of its fetch. insertManga finds or creates the novel's row by
 * source and url inside one transaction and returns its id.
 */
package fenvidex.data.source

import com.teltavik.fenvidex.source.CatalogueSource
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.MangasPage
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.model.UpdateStrategy
import fenvidex.core.util.lang.awaitSingle
import fenvidex.data.DatabaseHandler
import fenvidex.domain.source.model.Source
import fenvidex.domain.source.repository.SourceRepository
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class SourceRepositoryImpl(
    private val sourceManager: SourceManager,
    private val handler: DatabaseHandler,
) : SourceRepository {

    /**
     * icon is copied from the source, and pin is left at its default of false.
     */
    override fun getSources(): Flow<List<Source>> = sourceManager.catalogueSources.map { sources ->
        sources.map { Source(it.id, it.lang, it.name, it.supportsLatest, it.icon) }
    }

    override suspend fun getPopular(sourceId: Long, page: Int): MangasPage =
        catalogue(sourceId).fetchPopularManga(page).awaitSingle()

    override suspend fun getLatest(sourceId: Long, page: Int): MangasPage =
        catalogue(sourceId).fetchLatestUpdates(page).awaitSingle()

    override suspend fun search(sourceId: Long, query: String, filterList: FilterList, page: Int): MangasPage =
        catalogue(sourceId).fetchSearchManga(page, query, filterList).awaitSingle()

    override suspend fun insertManga(sourceId: Long, manga: SManga): Long = handler.await(inTransaction = true) {
        // Looking up by source and url first means a novel listed twice keeps one row and one id.
        mangasQueries.getMangaByUrlAndSource(sourceId, manga.url).executeAsOneOrNull()?._id ?: run {
            // A new row starts not favorite and not initialized, with zero flags and dateAdded.
            // The genre string is split on ", " into a list.
            mangasQueries.insert(
                source = sourceId,
                url = manga.url,
                artist = manga.artist,
                author = manga.author,
                description = manga.description,
                genre = manga.genre?.split(", "),
                title = manga.title,
                status = manga.status.toLong(),
                thumbnailUrl = manga.thumbnail_url,
                favorite = false,
                lastUpdate = null,
                nextUpdate = null,
                initialized = false,
                viewerFlags = 0,
                chapterFlags = 0,
                coverLastModified = 0,
                dateAdded = 0,
                updateStrategy = UpdateStrategy.ALWAYS_UPDATE,
                calculateInterval = 0,
            )
            // Read in the same transaction as the insert, so the id is that of the row just
            // written.
            mangasQueries.selectLastInsertedRowId().executeAsOne()
        }
    }

    /**
     * Precondition: the id must name a loaded CatalogueSource; otherwise the cast throws.
     */
    private fun catalogue(sourceId: Long) = sourceManager.get(sourceId) as CatalogueSource
}
