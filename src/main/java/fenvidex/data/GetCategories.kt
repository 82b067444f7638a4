/*
 * Holds one category row with its id, name, sort order and flags value.
 */
package fenvidex.data

data class GetCategories(
    val id: Long,
    val name: String,
    val order: Long,
    val flags: Long,
)
