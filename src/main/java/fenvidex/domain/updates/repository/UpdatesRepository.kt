package fenvidex.domain.updates.repository

import fenvidex.view.UpdatesView
import kotlinx.coroutines.flow.Flow

/**
 * Recent chapters of library manga (updatesView).
 */
interface UpdatesRepository {

    /**
     * Chapters uploaded after [after] (epoch milliseconds), newest first.
     */
    fun subscribeAll(after: Long): Flow<List<UpdatesView>>
}
