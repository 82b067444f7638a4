package fenvidex.domain.source.service

import com.teltavik.fenvidex.source.Source

interface SourceManager {

    /**
     * The loaded source with this id, or null.
     */
    fun get(sourceKey: Long): Source?

    /**
     * The loaded source, else a stand-in named as the source was when last loaded.
     */
    fun getOrStub(sourceKey: Long): Source
}
