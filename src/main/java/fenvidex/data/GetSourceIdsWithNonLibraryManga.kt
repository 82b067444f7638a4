/*
 * Pairs a source value with a manga_count, one per row.
 */
package fenvidex.data

data class GetSourceIdsWithNonLibraryManga(
    val source: Long,
    val manga_count: Long
)
