package fenvidex.domain.source.interactor

import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.MangasPage
import com.teltavik.fenvidex.source.model.SManga
import fenvidex.domain.source.repository.SourceRepository

class GetRemoteManga(
    private val repository: SourceRepository,
) {

    /**
     * Page [page] of the source's popular or latest list, or of its search for [query] with [filterList].
     */
    suspend fun await(sourceId: Long, query: String, filterList: FilterList, page: Int): MangasPage = when (query) {
        QUERY_POPULAR -> repository.getPopular(sourceId, page)
        QUERY_LATEST -> repository.getLatest(sourceId, page)
        else -> repository.search(sourceId, query, filterList, page)
    }

    /**
     * The database id of a novel that a source listed, stored now if it was not yet.
     */
    suspend fun store(sourceId: Long, manga: SManga): Long = repository.insertManga(sourceId, manga)

    companion object {
        const val QUERY_POPULAR = "fenvidex.domain.source.interactor.POPULAR"
        const val QUERY_LATEST = "fenvidex.domain.source.interactor.LATEST"
    }
}
