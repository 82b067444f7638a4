package fenvidex.data.source

import fenvidex.data.DatabaseHandler
import fenvidex.domain.source.repository.SourceRepository
import fenvidex.domain.source.service.SourceManager

class SourceRepositoryImpl(
    private val sourceManager: SourceManager,
    private val handler: DatabaseHandler,
) : SourceRepository
