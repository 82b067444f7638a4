/*
 * Pairs a source value with its count, one per row.
 */
package fenvidex.data

data class GetSourceIdWithFavoriteCount(
    val source: Long,
    val count: Long
)
