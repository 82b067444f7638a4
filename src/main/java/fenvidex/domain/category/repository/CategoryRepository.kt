package fenvidex.domain.category.repository

import fenvidex.domain.category.model.Category
import kotlinx.coroutines.flow.Flow

/**
 * The library's categories (the categories and mangas_categories tables).
 */
interface CategoryRepository {

    suspend fun get(id: Long): Category?

    suspend fun getAll(): List<Category>

    fun getAllAsFlow(): Flow<List<Category>>

    suspend fun getCategoriesByMangaId(mangaId: Long): List<Category>

    suspend fun insert(name: String, order: Long, flags: Long)

    /**
     * Writes the given fields of category [id]; a null field keeps its column.
     */
    suspend fun updatePartial(id: Long, name: String? = null, order: Long? = null, flags: Long? = null)

    suspend fun updateAllFlags(flags: Long?)

    suspend fun delete(id: Long)
}
