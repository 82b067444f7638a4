/*
 * Holds one history row. The nested Adapter converts last_read between Date and a stored Long
 * through a ColumnAdapter.
 */
package fenvidex.data

import app.cash.sqldelight.ColumnAdapter
import java.util.Date

data class History(
    val _id: Long,
    val chapter_id: Long,
    val last_read: Date?,
    val time_read: Long,
) {
    class Adapter(
        val last_readAdapter: ColumnAdapter<Date, Long>,
    ) {
        // The historyView name for the same adapter.
        val readAtAdapter get() = last_readAdapter
    }
}
