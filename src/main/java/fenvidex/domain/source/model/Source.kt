package fenvidex.domain.source.model

/**
 * A catalogue source as the Browse tab shows it; [pin] is set for a source the user pinned.
 */
data class Source(
    val id: Long,
    val lang: String,
    val name: String,
    val supportsLatest: Boolean,
    val icon: Int? = null,
    val pin: Boolean = false,
)
