/*
 * Holds one row of the mangas table as read by MangasQueries. Its nested Adapter bundles the
 * column converters for the columns whose stored type differs from the field type: genre as joined
 * text and update_strategy as a number. cover_last_modified, date_added and last_modified_at are
 * passed through as Long.
 */
package fenvidex.data

import app.cash.sqldelight.ColumnAdapter
import com.teltavik.fenvidex.source.model.UpdateStrategy

/**
 * One row of mangas; fields follow the table's column order, as SELECT * returns them.
 */
public data class Mangas(
  public val _id: Long,
  public val source: Long,
  public val url: String,
  public val artist: String?,
  public val author: String?,
  public val description: String?,
  public val genre: List<String>?,
  public val title: String,
  public val status: Long,
  public val thumbnail_url: String?,
  public val favorite: Boolean,
  public val last_update: Long?,
  public val next_update: Long?,
  public val initialized: Boolean,
  public val viewer: Long,
  public val chapter_flags: Long,
  public val cover_last_modified: Long,
  public val date_added: Long,
  public val update_strategy: UpdateStrategy,
  public val calculate_interval: Long,
  public val last_modified_at: Long,
  public val favorite_modified_at: Long?,
) {
  /**
   * DatabaseImpl passes one Adapter instance to MangasQueries, HistoryViewQueries and
   * UpdatesViewQueries. date_addedAdapter and dateAddedAdapter are therefore the same object under
   * two names.
   */
  public class Adapter(
    public val genreAdapter: ColumnAdapter<List<String>, String>,
    public val cover_last_modifiedAdapter: ColumnAdapter<Long, Long>,
    public val date_addedAdapter: ColumnAdapter<Long, Long>,
    public val update_strategyAdapter: ColumnAdapter<UpdateStrategy, Long>,
    public val last_modified_atAdapter: ColumnAdapter<Long, Long>,
  ) {
    // The name MangasQueries reads for the same adapter.
    public val dateAddedAdapter: ColumnAdapter<Long, Long> get() = date_addedAdapter
  }
}
