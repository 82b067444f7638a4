package fenvidex.domain.category.model

/**
 * A library category. [flags] hold the library sort of its page (see LibrarySort).
 */
data class Category(
    val id: Long,
    val name: String,
    val order: Long,
    val flags: Long,
)
