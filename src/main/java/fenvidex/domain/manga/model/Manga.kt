package fenvidex.domain.manga.model

/**
 * A novel of the mangas table, by its row id.
 */
data class Manga(
    val id: Long,
)
