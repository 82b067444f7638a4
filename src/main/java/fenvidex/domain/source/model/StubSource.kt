package fenvidex.domain.source.model

import com.teltavik.fenvidex.source.Source

/**
 * A source known only by what was recorded of it, for novels whose source is not loaded.
 */
data class StubSource(
    override val id: Long,
    val lang: String,
    override val name: String,
) : Source
