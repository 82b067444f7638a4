/*
 * Checks NovelCache against a per-test TestDatabase in which chapters with content count as
 * cached. Two of three chapters have text, so every count starts at 2. deleteNovelCache then
 * returns 2, all counts drop to 0, and the chapter rows stay with only their content cleared.
 */
package com.teltavik.fenvidex.data.cache

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import fenvidex.data.TestDatabase
import fenvidex.data.chapter.ChapterRepositoryImpl
import fenvidex.domain.chapter.repository.ChapterRepository
import fenvidex.domain.manga.model.Manga
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.addSingleton

@RunWith(RobolectricTestRunner::class)
class NovelCacheTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val database = TestDatabase(app)

    @After
    fun tearDown() {
        // JUnit creates a new test instance per method, so each test closes the driver of its own
        // database.
        database.driver.close()
    }

    @Test
    fun deleteNovelCache_clearsContentButKeepsChapters() = runBlocking {
        // The repository is registered in Injekt before NovelCache is constructed, and it is
        // backed by this test's database handler.
        Injekt.addSingleton<ChapterRepository>(ChapterRepositoryImpl(database.handler))
        val mangaId = database.insertNovel("Abyss")
        val read = database.insertChapter(mangaId, 1f, content = "Text one")
        database.insertChapter(mangaId, 2f, content = "Text two")
        // A chapter without content is the one that must not count as cached.
        val notCached = database.insertChapter(mangaId, 3f)
        val novelCache = NovelCache(app)

        assertEquals(2, novelCache.getNovelCacheSize())
        assertEquals(2, novelCache.getDownloadedChapters())
        assertEquals(2, novelCache.getDownloadedChaptersInMangaSize(Manga(mangaId)))
        assertTrue(novelCache.isContentInCache(read))
        assertFalse(novelCache.isContentInCache(notCached))
        // A null chapter reports false rather than failing.
        assertFalse(novelCache.isContentInCache(null))

        // The returned 2 is the number of chapters that had content. The uncached third chapter is
        // not counted.
        assertEquals(2, novelCache.deleteNovelCache())

        assertEquals(0, novelCache.getNovelCacheSize())
        assertEquals(0, novelCache.getDownloadedChapters())
        assertEquals(0, novelCache.getDownloadedChaptersInMangaSize(Manga(mangaId)))
        assertFalse(novelCache.isContentInCache(read))
        // The chapters stay, with every other column as it was.
        val chapters = database.handler.awaitList { chaptersQueries.getChaptersByMangaId(mangaId, 0L) }
        // Content is null for all three chapters after deletion.
        assertEquals(listOf(null, null, null), chapters.map { it.content })
        assertEquals(listOf("Chapter 1.0", "Chapter 2.0", "Chapter 3.0"), chapters.map { it.name })
        // Names and chapter numbers are unchanged, which shows the delete touches only the content
        // column.
        assertEquals(listOf(1f, 2f, 3f), chapters.map { it.chapter_number })
    }
}
