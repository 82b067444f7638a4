package fenvidex.domain.source.interactor

import fenvidex.domain.source.repository.SourceRepository

class GetRemoteManga(
    private val repository: SourceRepository,
)
