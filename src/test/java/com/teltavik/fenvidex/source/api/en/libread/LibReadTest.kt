/*
 * Checks the LibRead source against fixture pages served by PageServer: listing and paging rules,
 * search by text and by genre, novel details, chapter order and text cleanup. The list helper
 * builds a listing page whose pager link decides whether a further page is reported. setUp fills
 * the pages and then builds a fresh LibRead for each test.
 */
package com.teltavik.fenvidex.source.api.en.libread

import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.SManga

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibReadTest {
    private lateinit var web: PageServer
    private lateinit var source: LibRead

    /**
     * Each title becomes an entry with a relative cover path and an absolute link whose slug is
     * the lowercased title with spaces turned into hyphens. next is the href of the pager link, so
     * a real path, javascript:void(0); or # can each be tried.
     */
    private fun list(next: String, vararg titles: String) = """
        <div class="ss-custom"><div class="li-row">
        ${titles.joinToString("") { """<div class="li"><div class="con"><div class="pic"><img src="/$it.jpg"></div>
          <h3 class="tit"><a href="https://libread.com/libread/${it.lowercase().replace(' ', '-')}">$it</a></h3></div></div>""" }}
        </div></div><div class="pages"><ul><li><a href="$next">&gt;&gt;</a></li></ul></div>"""

    @Before
    fun setUp() {
        web = PageServer().start()
        // Popular is served only at its unnumbered path, while the latest and genre paths end in a
        // page number.
        web.pages += mapOf(
            "/sort/most-popular" to list("/sort/most-popular/2", "First Sword", "Second Moon"),
            "/sort/latest-release/1" to list("/sort/latest-release/2", "Second Moon"),
            "/sort/latest-release/2" to list("javascript:void(0);", "First Sword"),
            "/search/?searchkey=moon" to list("#", "Second Moon"),
            "/genre/Gender%20Bender/1" to list("#", "Third Star"),
            "/libread/first-sword" to """<div class="m-book1"><h1 class="tit">First Sword</h1>
                <div class="m-imgtxt"><div class="pic"><img src="/cover.jpg"></div><div class="txt">
                <div class="item"><span title="Author"></span><div class="right"><a>Ann</a></div></div>
                <div class="item"><span title="Genre"></span><div class="right"><a>Action</a>, <a>Fantasy</a></div></div>
                <div class="item"><span title="Status"></span><div class="right"><a>OnGoing</a></div></div>
                </div></div><div class="m-desc"><div class="txt"><div class="inner">A sword story.</div></div></div></div>
                <div class="m-newest2"><ul class="ul-list5">
                <li><a href="/libread/first-sword/c1">Chapter 1</a></li><li><a href="/libread/first-sword/c2">Chapter 2</a></li>
                <li><a href="/libread/first-sword/c3">Chapter 3</a></li></ul></div>""",
            "/libread/first-sword/c1" to """<div id="article"><p>It began.</p><script>ads()</script><p></p>
                <p><a href="/x"></a>End.</p></div>""",
        )
        source = LibRead()
    }

    @After
    fun tearDown() = web.stop()

    @Test
    fun popularIsOnePageAndLatestStopsAtTheLastPage() {
        val popular = source.fetchPopularManga(1).toBlocking().single()
        assertEquals(listOf("First Sword", "Second Moon"), popular.mangas.map { it.title })
        assertEquals("/libread/first-sword", popular.mangas[0].url)
        // The relative cover is resolved against the site root, keeping the space in the title as
        // it is.
        assertEquals("https://libread.com/First Sword.jpg", popular.mangas[0].thumbnail_url)
        // Popular reports no next page even though its pager points to page 2.
        assertFalse(popular.hasNextPage)
        assertTrue(source.fetchLatestUpdates(1).toBlocking().single().hasNextPage)
        // On the last latest page, the pager href is javascript:void(0);, which must count as no
        // next page.
        assertFalse(source.fetchLatestUpdates(2).toBlocking().single().hasNextPage)
    }

    @Test
    fun searchByQueryAndByGenre() {
        fun search(query: String, filters: FilterList) =
            source.fetchSearchManga(1, query, filters).toBlocking().single().mangas.map { it.title }
        assertEquals(listOf("Second Moon"), search("moon", FilterList()))
        // Genre entry 10 is sent as the path /genre/Gender%20Bender/1, with the space
        // percent-encoded.
        val byGenre = source.getFilterList().apply { (this[1] as LibRead.GenreList).state = 10 }
        assertEquals(listOf("Third Star"), search("", byGenre))
    }

    @Test
    fun detailsChaptersAndText() {
        val novel = SManga.create().apply { url = "/libread/first-sword" }
        val details = source.fetchMangaDetails(novel).toBlocking().single()
        assertEquals("First Sword", details.title)
        assertEquals("Ann", details.author)
        assertEquals("Action, Fantasy", details.genre)
        assertEquals(SManga.ONGOING, details.status)
        assertEquals("A sword story.", details.description)
        assertEquals("https://libread.com/cover.jpg", details.thumbnail_url)

        val chapters = source.fetchChapterList(novel).toBlocking().single()
        // The details page lists chapters oldest first, and the list comes back reversed.
        assertEquals(listOf("Chapter 3", "Chapter 2", "Chapter 1"), chapters.map { it.name })

        val page = source.fetchPageContent(chapters[2]).toBlocking().single()
        // The script, the empty paragraph and the empty link are removed; a paragraph keeps its
        // text once its link is gone.
        assertEquals("<p>It began.</p>\n<p>End.</p>", page.content)
    }
}
