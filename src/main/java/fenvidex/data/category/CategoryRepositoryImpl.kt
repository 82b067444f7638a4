/*
 * Exposes categories to the domain layer. Each method wraps a single categoriesQueries call in the
 * DatabaseHandler, so the work runs off the caller's thread. Reads build Category objects directly
 * from the row columns through its constructor reference, and the flow variant emits a new list
 * whenever the underlying query is notified.
 */
package fenvidex.data.category

import fenvidex.data.DatabaseHandler
import fenvidex.domain.category.model.Category
import fenvidex.domain.category.repository.CategoryRepository
import kotlinx.coroutines.flow.Flow

class CategoryRepositoryImpl(
    private val handler: DatabaseHandler,
) : CategoryRepository {

    /**
     * Returns null when no category has this id.
     */
    override suspend fun get(id: Long): Category? =
        handler.awaitOneOrNull { categoriesQueries.getCategory(id, ::Category) }

    override suspend fun getAll(): List<Category> =
        handler.awaitList { categoriesQueries.getCategories(::Category) }

    /**
     * Uses the same query as getAll, but as a Flow that re-emits after each write that notifies
     * the categories query.
     */
    override fun getAllAsFlow(): Flow<List<Category>> =
        handler.subscribeToList { categoriesQueries.getCategories(::Category) }

    override suspend fun getCategoriesByMangaId(mangaId: Long): List<Category> =
        handler.awaitList { categoriesQueries.getCategoriesByMangaId(mangaId, ::Category) }

    override suspend fun insert(name: String, order: Long, flags: Long) {
        handler.await { categoriesQueries.insert(name, order, flags) }
    }

    /**
     * The id is bound last, after the new values, matching the parameter order of
     * categoriesQueries.update.
     */
    override suspend fun updatePartial(id: Long, name: String?, order: Long?, flags: Long?) {
        handler.await { categoriesQueries.update(name, order, flags, id) }
    }

    /**
     * Applies the same flags value to every category row in one statement.
     */
    override suspend fun updateAllFlags(flags: Long?) {
        handler.await { categoriesQueries.updateAllFlags(flags) }
    }

    /**
     * With foreign keys on, the cascade also removes every mangas_categories link to this
     * category.
     */
    override suspend fun delete(id: Long) {
        handler.await { categoriesQueries.delete(id) }
    }
}
