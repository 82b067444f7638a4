/*
 * Passes the epoch-millisecond cutoff to the repository and returns its Flow unchanged.
 */
package fenvidex.domain.updates.interactor

import fenvidex.domain.updates.repository.UpdatesRepository
import fenvidex.view.UpdatesView
import kotlinx.coroutines.flow.Flow

class GetUpdates(
    private val repository: UpdatesRepository,
) {

    fun subscribe(after: Long): Flow<List<UpdatesView>> = repository.subscribeAll(after)
}
