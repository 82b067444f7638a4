package fenvidex.data

import java.util.Date

/**
 * last_read may be null; every other column is non-null.
 */
data class History(
    val _id: Long,
    val chapter_id: Long,
    val last_read: Date?,
    val time_read: Long,
) {
    class Adapter
}
