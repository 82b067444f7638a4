/*
 * Reads and records the id, language and name kept in the sources table, so that a StubSource can
 * be built for a source that is not loaded.
 */
package fenvidex.data.source

import fenvidex.data.DatabaseHandler
import fenvidex.domain.source.model.StubSource
import fenvidex.domain.source.repository.StubSourceRepository

class StubSourceRepositoryImpl(
    private val handler: DatabaseHandler,
) : StubSourceRepository {

    /**
     * Returns null when the table has no row for the id.
     */
    override suspend fun getStubSource(id: Long): StubSource? =
        handler.awaitOneOrNull { sourcesQueries.findOne(id) { _id, lang, name -> StubSource(_id, lang, name) } }

    override suspend fun upsertStubSource(id: Long, lang: String, name: String) {
        handler.await { sourcesQueries.upsert(id, lang, name) }
    }
}
