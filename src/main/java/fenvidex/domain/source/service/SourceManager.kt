package fenvidex.domain.source.service

import com.teltavik.fenvidex.source.CatalogueSource
import com.teltavik.fenvidex.source.Source
import kotlinx.coroutines.flow.Flow

interface SourceManager {

    /**
     * The loaded sources whose novels can be listed and searched.
     */
    val catalogueSources: Flow<List<CatalogueSource>>

    /**
     * The loaded source with this id, or null.
     */
    fun get(sourceKey: Long): Source?

    /**
     * The loaded source, else a stand-in named as the source was when last loaded.
     */
    fun getOrStub(sourceKey: Long): Source
}
