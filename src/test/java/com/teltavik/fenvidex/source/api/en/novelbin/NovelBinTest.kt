/*
 * Checks the NovelBin source against fixture pages served by PageServer. It covers paging of the
 * popular list, search by text, genre and order, details, the chapter archive, chapter text
 * cleanup and two failure paths. Every listing comes from the list helper, where the class of the
 * pager item tells whether a next page exists. setUp creates a fresh NovelBin for each test.
 */
package com.teltavik.fenvidex.source.api.en.novelbin

import com.teltavik.fenvidex.network.HttpException
import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NovelBinTest {
    private lateinit var web: PageServer
    private lateinit var source: NovelBin

    /**
     * Each title becomes a row with an absolute cover, a link on a lowercased, hyphenated slug and
     * author Ann. next is the class of the pager item, and the value "next disabled" marks the
     * last page.
     */
    private fun list(next: String, vararg titles: String) = """
        <div class="col-novel-main"><div class="list list-novel col-xs-12">
        ${titles.joinToString("") { """<div class="row"><img class="cover" data-src="https://novelbin.org/$it.jpg">
          <h3 class="novel-title"><a href="https://novelbin.org/b/${it.lowercase().replace(' ', '-')}">$it</a></h3>
          <span class="author">Ann</span></div>""" }}
        </div></div>
        <div class="pagination-container"><div class="col-novel-main"><ul class="pagination">
        <li class="$next"><a href="#">&gt;</a></li></ul></div></div>"""

    @Before
    fun setUp() {
        web = PageServer().start()
        // The novel id for the chapter archive comes from the data-novel-id on #rating, so
        // /ajax/chapter-archive is queried with novelId=first-sword.
        web.pages += mapOf(
            "/sort/novelbin-popular?page=1" to list("next", "First Sword", "Second Moon"),
            "/sort/novelbin-popular?page=2" to list("next disabled", "Third Star"),
            "/search?keyword=moon&page=1" to list("next disabled", "Second Moon"),
            "/novelbin-genres/martial-arts?page=1" to list("next disabled", "First Sword"),
            "/sort/novelbin-complete?page=1" to list("next disabled", "Third Star"),
            "/b/first-sword" to """
                <div class="col-novel-main"><div class="col-info-desc">
                <div class="books"><div class="book"><img data-src="https://novelbin.org/cover.jpg"></div></div>
                <div class="desc"><ul class="info info-meta">
                <li><h3>Author:</h3><a>Ann</a></li>
                <li><h3>Genre:</h3><a>Action</a><a>Martial arts</a></li>
                <li><h3>Status:</h3><a>Completed</a></li></ul></div>
                <div id="rating" data-novel-id="first-sword"></div></div></div>
                <div id="tab-description"><div class="desc-text">A sword story.</div></div>""",
            "/ajax/chapter-archive?novelId=first-sword" to """<ul class="list-chapter">
                <li><a href="https://novelbin.org/b/first-sword/c1">Chapter 1</a></li>
                <li><a href="https://novelbin.org/b/first-sword/c2">Chapter 2</a></li>
                <li><a href="https://novelbin.org/b/first-sword/c3">Chapter 3</a></li></ul>""",
            "/b/first-sword/c1" to """<div id="chr-content"><p>It began.</p><script>ads()</script><p> </p>
                <p>See <a href="/x">the map</a>.</p></div>""",
        )
        source = NovelBin()
    }

    @After
    fun tearDown() = web.stop()

    @Test
    fun popularListsNovelsAndStopsAtTheLastPage() {
        val first = source.fetchPopularManga(1).toBlocking().single()
        assertEquals(listOf("First Sword", "Second Moon"), first.mangas.map { it.title })
        // The link is stored without its host.
        assertEquals("/b/first-sword", first.mangas[0].url)
        assertEquals("https://novelbin.org/First Sword.jpg", first.mangas[0].thumbnail_url)
        // The listing also fills in the author from span.author.
        assertEquals("Ann", first.mangas[0].author)
        assertTrue(first.hasNextPage)
        val second = source.fetchPopularManga(2).toBlocking().single()
        assertEquals(listOf("Third Star"), second.mangas.map { it.title })
        assertFalse(second.hasNextPage)
    }

    @Test
    fun searchByQueryGenreOrderAndWithoutOrderFirst() {
        fun search(query: String, filters: FilterList) =
            source.fetchSearchManga(1, query, filters).toBlocking().single().mangas.map { it.title }
        assertEquals(listOf("Second Moon"), search("moon", FilterList()))
        // Genre entry 29 is sent as /novelbin-genres/martial-arts with page 1.
        val byGenre = source.getFilterList().apply { (this[1] as NovelBin.GenreList).state = 29 }
        assertEquals(listOf("First Sword"), search("", byGenre))
        // Order entry 1 requests /sort/novelbin-complete, where only Third Star is listed.
        val byOrder = source.getFilterList().apply { (this[0] as NovelBin.OrderBy).state = 1 }
        assertEquals(listOf("Third Star"), search("", byOrder))
        // A list whose first filter is not the order falls back to the popular list
        val genreFirst = FilterList(NovelBin.GenreList("Genres", arrayOf("None")), NovelBin.OrderBy())
        assertEquals(listOf("First Sword", "Second Moon"), search("", genreFirst))
    }

    @Test
    fun detailsChaptersAndText() {
        val novel = SManga.create().apply { url = "/b/first-sword" }
        val details = source.fetchMangaDetails(novel).toBlocking().single()
        assertEquals("Ann", details.author)
        assertEquals("Action, Martial arts", details.genre)
        assertEquals(SManga.COMPLETED, details.status)
        assertEquals("A sword story.", details.description)
        assertEquals("https://novelbin.org/cover.jpg", details.thumbnail_url)

        val chapters = source.fetchChapterList(novel).toBlocking().single()
        // The archive lists chapters oldest first, and the test expects them reversed.
        assertEquals(listOf("Chapter 3", "Chapter 2", "Chapter 1"), chapters.map { it.name })
        assertEquals("/b/first-sword/c1", chapters[2].url)

        val page = source.fetchPageContent(chapters[2]).toBlocking().single()
        // The script and the blank paragraph are dropped, the link becomes bold text, and
        // paragraphs are joined by a newline.
        assertEquals("<p>It began.</p>\n<p>See <b>the map</b>.</p>", page.content)
        // The page url keeps the chapter path it was fetched from.
        assertTrue(page.url.endsWith("/b/first-sword/c1"))
    }

    @Test
    fun failingResponseAndLicensedNovel() {
        // With no fixture for /gone, the request fails, and the raised HttpException carries
        // status 404.
        val error = assertThrows(HttpException::class.java) {
            source.fetchPageContent(SChapter.create().apply { url = "/gone" }).toBlocking().single()
        }
        assertEquals(404, error.code)
        // A novel marked LICENSED must fail when its chapters are fetched, even though its details
        // page and archive are served.
        val licensed = SManga.create().apply { url = "/b/first-sword"; status = SManga.LICENSED }
        assertThrows(Exception::class.java) { source.fetchChapterList(licensed).toBlocking().single() }
    }
}
