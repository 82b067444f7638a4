/*
 * Exposes the recent-updates view as a Flow of its generated UpdatesView rows, unmapped, with the
 * cutoff passed straight to getRecentUpdates.
 */
package fenvidex.data.updates

import fenvidex.data.DatabaseHandler
import fenvidex.domain.updates.repository.UpdatesRepository
import fenvidex.view.UpdatesView
import kotlinx.coroutines.flow.Flow

class UpdatesRepositoryImpl(
    private val handler: DatabaseHandler,
) : UpdatesRepository {

    override fun subscribeAll(after: Long): Flow<List<UpdatesView>> {
        return handler.subscribeToList { updatesViewQueries.getRecentUpdates(after) }
    }
}
