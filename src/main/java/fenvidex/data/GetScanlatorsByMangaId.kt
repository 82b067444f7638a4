/*
 * Wraps one possibly null scanlator per result row.
 */
package fenvidex.data

data class GetScanlatorsByMangaId(
    val scanlator: String?
)
