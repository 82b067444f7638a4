/*
 * Exercises the SQLDelight queries on the database that TestDatabase builds with the app's own
 * factories. Rows go in through the insertNovel and insertChapter helpers. They are read back
 * through handler.await, awaitOne, and awaitList on the generated query objects. The tests cover
 * round-tripped columns, deleting novels that are out of the library along with their chapters and
 * history, a filter by source, the history view's per-novel latest chapter with summed reading
 * time, and the updates view's upload-date cut-off.
 */
package fenvidex.data

import androidx.test.core.app.ApplicationProvider
import com.teltavik.fenvidex.source.model.UpdateStrategy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own TestDatabase and
     * handler.
     */
    private val database = TestDatabase(ApplicationProvider.getApplicationContext())
    private val handler = database.handler

    @After
    fun tearDown() {
        // Closes the connection after every test.
        database.driver.close()
    }

    @Test
    fun novelAndChapters_readBackThroughQueries() = runBlocking {
        val mangaId = database.insertNovel("Abyss")
        database.insertChapter(mangaId, 1f, content = "Text one")
        database.insertChapter(mangaId, 2.5f)
        database.insertChapter(mangaId, 3f)

        // The id comes from mangasQueries.selectLastInsertedRowId in the insert's transaction.
        val manga = handler.awaitOne { mangasQueries.getMangaById(mangaId, ::Mangas) }
        assertEquals("Abyss", manga.title)
        // These are the fixed values insertNovel writes for every novel. genre goes in as a list
        // and must come back as the same list.
        assertEquals(listOf("Action", "Drama"), manga.genre)
        assertEquals(UpdateStrategy.ONLY_FETCH_ONCE, manga.update_strategy)
        assertTrue(manga.favorite)
        assertTrue(manga.last_modified_at > 0)
        // The URL is built by insertNovel as "/novel/" plus the title.
        assertEquals(mangaId, handler.awaitOne { mangasQueries.getMangaByUrlAndSource(source = 1L, url = "/novel/Abyss") }._id)

        val chapters = handler.awaitList { chaptersQueries.getChaptersByMangaId(mangaId, 0L) }
        // Names come from "Chapter $number" on a Float, so 1f gives "Chapter 1.0" and 2.5f gives
        // "Chapter 2.5".
        assertEquals(listOf("Chapter 1.0", "Chapter 2.5", "Chapter 3.0"), chapters.map { it.name })
        assertEquals(listOf(1f, 2.5f, 3f), chapters.map { it.chapter_number })
        assertEquals(listOf("Text one", null, null), chapters.map { it.content })
        assertTrue(chapters.all { it.manga_id == mangaId && it.last_modified_at > 0 })
        assertEquals(
            chapters[1],
            handler.awaitOne { chaptersQueries.getChapterByUrlAndMangaId("/chapter/$mangaId/2.5", mangaId) },
        )
    }

    @Test
    fun deletingNovel_takesItsChaptersAndHistory() = runBlocking {
        // Both novels share source 5, but only Kept is in the library. Deleting by source must
        // therefore remove Gone alone.
        val kept = database.insertNovel("Kept", source = 5L, favorite = true)
        val gone = database.insertNovel("Gone", source = 5L, favorite = false)
        val keptChapter = database.insertChapter(kept, 1f)
        val goneChapter = database.insertChapter(gone, 1f)
        // Each upsert takes a chapter id, a read date, and a duration. Kept has 30 s and Gone has
        // 70 s.
        handler.await {
            historyQueries.upsert(keptChapter, Date(10_000L), 30L)
            historyQueries.upsert(goneChapter, Date(20_000L), 70L)
        }

        handler.await { mangasQueries.deleteMangasNotInLibraryBySourceIds(listOf(5L)) }

        assertEquals(emptyList<Chapters>(), handler.awaitList { chaptersQueries.getChaptersByMangaId(gone, 0L) })
        assertEquals(1, handler.awaitList { chaptersQueries.getChaptersByMangaId(kept, 0L) }.size)
        // The history table itself lost the deleted chapter's row: only 30 s of reading remain.
        assertEquals(30L, handler.awaitOne { historyQueries.getReadDuration() })
    }

    @Test
    fun favoriteBySourceId_bindsItsSource() = runBlocking {
        database.insertNovel("One", source = 1L)
        database.insertNovel("Two", source = 2L)
        database.insertNovel("Other", source = 2L, favorite = false)

        val favorites = handler.awaitList { mangasQueries.getFavoriteBySourceId(2L, ::Mangas) }

        assertEquals(listOf("Two"), favorites.map { it.title })
    }

    @Test
    fun historyView_listsLatestReadChapterPerNovel() = runBlocking {
        val mangaId = database.insertNovel("Abyss")
        val first = database.insertChapter(mangaId, 1f)
        val second = database.insertChapter(mangaId, 2f)
        database.insertChapter(mangaId, 3f)
        // The second chapter is read twice. The expected row keeps the later date, 9 000 ms, and
        // sums the durations: 60 + 40 = 100.
        handler.await {
            historyQueries.upsert(first, Date(1_000L), 60L)
            historyQueries.upsert(second, Date(5_000L), 60L)
            historyQueries.upsert(second, Date(9_000L), 40L)
        }

        // The search "aby" should match the title "Abyss" despite the different case, while "zzz"
        // matches nothing.
        val history = handler.awaitList { historyViewQueries.history("aby") }

        assertEquals(1, history.size)
        with(history.single()) {
            assertEquals(mangaId, this.mangaId)
            assertEquals(second, chapterId)
            assertEquals("Abyss", title)
            assertEquals(2f, chapterNumber)
            assertEquals(Date(9_000L), readAt)
            assertEquals(100L, readDuration)
        }
        assertEquals(second, handler.awaitOne { historyViewQueries.getLatestHistory() }.chapterId)
        assertEquals(emptyList<Any>(), handler.awaitList { historyViewQueries.history("zzz") })
    }

    @Test
    fun updatesView_listsNewChaptersOfLibraryNovelsByUploadDate() = runBlocking {
        // Abyss has uploads at 100, 300, and 200. The non-library novel has one at 400. With after
        // = 150, the result is 300 then 200: 100 is too early, and 400 belongs to a novel outside
        // the library.
        val mangaId = database.insertNovel("Abyss")
        database.insertChapter(mangaId, 1f, dateUpload = 100L)
        val newest = database.insertChapter(mangaId, 2f, dateUpload = 300L)
        database.insertChapter(mangaId, 3f, dateUpload = 200L)
        val browsed = database.insertNovel("Browsed", favorite = false)
        database.insertChapter(browsed, 1f, dateUpload = 400L)

        val updates = handler.awaitList { updatesViewQueries.getRecentUpdates(after = 150L) }

        assertEquals(listOf(300L, 200L), updates.map { it.dateUpload })
        with(updates.first()) {
            assertEquals(newest, chapterId)
            assertEquals(mangaId, this.mangaId)
            assertEquals("Abyss", mangaTitle)
            assertEquals("Chapter 2.0", chapterName)
        }
    }
}
