/*
 * Models one chapter row, with a nested holder for the SQLDelight column adapters of its number
 * and date columns.
 */
package fenvidex.data

import app.cash.sqldelight.ColumnAdapter

data class Chapters(
    val _id: Long,
    val manga_id: Long,
    val url: String,
    val name: String,
    val content: String?,
    val scanlator: String?,
    val read: Boolean,
    val bookmark: Boolean,
    val last_page_read: Long,
    val chapter_number: Float,
    val source_order: Long,
    val date_fetch: Long,
    val date_upload: Long,
    val last_modified_at: Long,
) {
    /**
     * Chapter number is stored as Double but read as Float; the three date columns map Long to
     * Long.
     */
    class Adapter(
        val chapter_numberAdapter: ColumnAdapter<Float, Double>,
        val date_fetchAdapter: ColumnAdapter<Long, Long>,
        val date_uploadAdapter: ColumnAdapter<Long, Long>,
        val last_modified_atAdapter: ColumnAdapter<Long, Long>,
    ) {
        // Names the query fragments read for the same adapters.
        val floatAdapter get() = chapter_numberAdapter
        /**
         * These getters hand back the constructor's adapters, not new ones.
         */
        val longAdapter get() = date_fetchAdapter
        val dateUploadAdapter get() = date_uploadAdapter
    }
}
