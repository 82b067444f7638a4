package fenvidex.domain.manga.repository

import fenvidex.domain.manga.model.LibraryManga
import fenvidex.domain.manga.model.Manga
import fenvidex.domain.manga.model.MangaUpdate
import kotlinx.coroutines.flow.Flow

interface MangaRepository {

    suspend fun getMangaById(id: Long): Manga

    fun getMangaByIdAsFlow(id: Long): Flow<Manga>

    /**
     * A library novel titled as [title], whatever its case, or null.
     */
    suspend fun getDuplicateLibraryManga(title: String): Manga?

    fun getLibraryMangaAsFlow(): Flow<List<LibraryManga>>

    suspend fun update(update: MangaUpdate)

    /**
     * Puts novel [mangaId] in exactly the categories [categoryIds].
     */
    suspend fun setMangaCategories(mangaId: Long, categoryIds: List<Long>)
}
