package fenvidex.domain.updates.interactor

import fenvidex.domain.updates.repository.UpdatesRepository

class GetUpdates(
    private val repository: UpdatesRepository,
)
