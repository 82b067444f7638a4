/*
 * Holds a SourceRepository but declares no operations on it.
 */
package fenvidex.domain.source.interactor

import fenvidex.domain.source.repository.SourceRepository

class GetSourcesWithNonLibraryManga(
    private val repository: SourceRepository,
)
