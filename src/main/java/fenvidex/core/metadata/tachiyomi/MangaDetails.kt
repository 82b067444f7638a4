/*
 * Serializable set of manga details; every field defaults to null when it is absent.
 */
package fenvidex.core.metadata.tachiyomi

import kotlinx.serialization.Serializable

@Serializable
class MangaDetails(
    val title: String? = null,
    val author: String? = null,
    val artist: String? = null,
    val description: String? = null,
    val genre: List<String>? = null,
    val status: Int? = null,
)
