/*
 * Carries the same four category fields as a separate row type for this lookup.
 */
package fenvidex.data

data class GetCategoriesByMangaId(
    val id: Long,
    val name: String,
    val order: Long,
    val flags: Long,
)
