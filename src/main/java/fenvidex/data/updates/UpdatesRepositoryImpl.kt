package fenvidex.data.updates

import fenvidex.data.DatabaseHandler
import fenvidex.domain.updates.repository.UpdatesRepository

class UpdatesRepositoryImpl(
    private val handler: DatabaseHandler,
) : UpdatesRepository
