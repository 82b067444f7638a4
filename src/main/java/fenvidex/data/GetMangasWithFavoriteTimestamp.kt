/*
 * Carries one manga row with a favorite timestamp as a plain data class, so equality, hashing,
 * copy and toString are all generated from the constructor properties. genre holds list elements
 * of unspecified type.
 */
package fenvidex.data

import com.teltavik.fenvidex.source.model.UpdateStrategy

data class GetMangasWithFavoriteTimestamp(
    val _id: Long,
    val source: Long,
    val url: String,
    val artist: String?,
    val author: String?,
    val description: String?,
    val genre: List<*>?,
    val title: String,
    val status: Long,
    val thumbnail_url: String?,
    val favorite: Boolean,
    val last_update: Long?,
    val next_update: Long?,
    val initialized: Boolean,
    val viewer: Long,
    val chapter_flags: Long,
    val cover_last_modified: Long,
    val date_added: Long,
    val update_strategy: UpdateStrategy,
    val calculate_interval: Long,
    val last_modified_at: Long,
    val favorite_modified_at: Long
)
