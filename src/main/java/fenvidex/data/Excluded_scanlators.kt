/*
 * Represents one row linking a manga id to a scanlator name.
 */
package fenvidex.data

data class Excluded_scanlators(
    val manga_id: Long,
    val scanlator: String
)
