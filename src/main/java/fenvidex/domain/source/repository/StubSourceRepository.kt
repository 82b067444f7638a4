/*
 * Looks up and records the stored id, language and name of a source.
 */
package fenvidex.domain.source.repository

import fenvidex.domain.source.model.StubSource

interface StubSourceRepository {

    suspend fun getStubSource(id: Long): StubSource?

    suspend fun upsertStubSource(id: Long, lang: String, name: String)
}
