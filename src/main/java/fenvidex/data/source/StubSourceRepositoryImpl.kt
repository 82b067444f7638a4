package fenvidex.data.source

import fenvidex.data.DatabaseHandler
import fenvidex.domain.source.repository.StubSourceRepository

class StubSourceRepositoryImpl(
    private val handler: DatabaseHandler,
) : StubSourceRepository
