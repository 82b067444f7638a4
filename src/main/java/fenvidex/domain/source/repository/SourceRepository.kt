package fenvidex.domain.source.repository

import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.MangasPage
import com.teltavik.fenvidex.source.model.SManga
import fenvidex.domain.source.model.Source
import kotlinx.coroutines.flow.Flow

/**
 * The loaded catalogue sources, their novel lists and searches, and the storing of a listed novel.
 */
interface SourceRepository {

    /**
     * The catalogue sources that are loaded.
     */
    fun getSources(): Flow<List<Source>>

    suspend fun getPopular(sourceId: Long, page: Int): MangasPage

    suspend fun getLatest(sourceId: Long, page: Int): MangasPage

    suspend fun search(sourceId: Long, query: String, filterList: FilterList, page: Int): MangasPage

    /**
     * The row id of [manga] of source [sourceId], stored first when the database does not hold it yet.
     */
    suspend fun insertManga(sourceId: Long, manga: SManga): Long
}
