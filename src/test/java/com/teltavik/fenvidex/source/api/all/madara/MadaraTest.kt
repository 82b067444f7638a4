/*
 * Drives the Madara-based sources against HTML pages served by PageServer. It checks listing,
 * search, details, both chapter-list endpoints, chapter text cleanup with its view ping, and the
 * factory that builds every site. setUp maps each request path, query included, to a fixture page,
 * and the tests then read back what was sent with web.request. BoxNovel and MoreNovel share the
 * same details and chapter fixtures, so one set of parser checks covers both chapter endpoints.
 */
package com.teltavik.fenvidex.source.api.all.madara

import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.SManga

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MadaraTest {
    private lateinit var web: PageServer

    /**
     * Builds a listing with one block per title, using the given item class, since listing pages
     * and search results wrap entries in different classes; the nav-previous link is what marks a
     * further page. For Sword, the link becomes /novel/sword/ and the cover an absolute url.
     */
    private fun list(item: String, next: Boolean, vararg titles: String) = titles.joinToString("") {
        """<div class="$item"><img data-src="https://boxnovel.com/$it.jpg">
        <div class="post-title"><h3><a href="https://boxnovel.com/novel/${it.lowercase()}/">$it</a></h3></div></div>"""
    } + if (next) """<div class="nav-previous"><a href="#">Older</a></div>""" else ""

    /**
     * Three chapters, newest first, with two relative dates and one absolute date, so every
     * chapter list exercises both forms of date parsing.
     */
    private val chapters = """<ul>
        <li class="wp-manga-chapter"><a href="https://boxnovel.com/novel/sword/chapter-3/">Chapter 3</a>
          <span class="chapter-release-date"><i>2 days ago</i></span></li>
        <li class="wp-manga-chapter"><a href="https://boxnovel.com/novel/sword/chapter-2/">Chapter 2</a>
          <span class="chapter-release-date"><i>March 5, 2021</i></span></li>
        <li class="wp-manga-chapter"><a href="https://boxnovel.com/novel/sword/chapter-1/">Chapter 1</a>
          <span class="chapter-release-date"><i>yesterday</i></span></li></ul>"""

    @Before
    fun setUp() {
        web = PageServer().start()
        web.pages += mapOf(
            "/novel/page/1/?m_orderby=views" to list("page-item-detail", true, "Sword", "Moon"),
            "/novel/page/2/?m_orderby=views" to list("page-item-detail", false, "Star"),
            "/page/1/?s=moon&post_type=wp-manga" to list("c-tabs-item__content", false, "Moon"),
            "/page/1/?s=&post_type=wp-manga&m_orderby=views" to list("c-tabs-item__content", false, "Star", "Sword"),
            "/novel/sword/" to """<div class="post-title"><h1>Sword</h1></div>
                <div class="summary_image"><img data-src="https://boxnovel.com/cover.jpg"></div>
                <div class="author-content"><a>Ann</a></div><div class="genres-content"><a>Action</a><a>Fantasy</a></div>
                <div class="post-status"><div class="summary-content">OnGoing</div></div>
                <div class="description-summary"><div class="summary__content"><p>A sword story.</p></div></div>
                <div id="manga-chapters-holder" data-id="42"></div>""",
            "/novel/sword/ajax/chapters/" to chapters,
            "/wp-admin/admin-ajax.php" to chapters,
            "/novel/sword/chapter-1/" to """<script id="wp-manga-js-extra">
                var manga = {"enable_manga_view":"1","manga_id":"42","chapter_slug":"chapter-1"};</script>
                <div class="reading-content"><div class="text-left"><p>It began.</p><p></p><script>ads()</script>
                <p>See <a href="#">the map</a></p></div></div>""",
        )
    }

    @After
    fun tearDown() = web.stop()

    @Test
    fun popularWithItsNextPageAndSearchByQueryAndOrder() {
        val source = BoxNovel()
        val popular = source.fetchPopularManga(1).toBlocking().single()
        assertEquals(listOf("Sword", "Moon"), popular.mangas.map { it.title })
        assertEquals("/novel/sword/", popular.mangas[0].url)
        assertEquals("https://boxnovel.com/Sword.jpg", popular.mangas[0].thumbnail_url)
        assertTrue(popular.hasNextPage)
        // Page 2 has no nav-previous link, so hasNextPage is false.
        assertFalse(source.fetchPopularManga(2).toBlocking().single().hasNextPage)

        fun search(query: String, filters: FilterList) =
            source.fetchSearchManga(1, query, filters).toBlocking().single().mangas.map { it.title }
        assertEquals(listOf("Moon"), search("moon", FilterList()))
        // State 5 of OrderBy maps to m_orderby=views, so an empty query with it lands on the
        // fixture that lists Star, then Sword.
        val byViews = source.getFilterList().apply { (this[0] as Madara.OrderBy).state = 5 }
        assertEquals(listOf("Star", "Sword"), search("", byViews))
    }

    @Test
    fun detailsAndChaptersOnTheNewAndTheOldEndpoint() {
        val novel = SManga.create().apply { url = "/novel/sword/" }
        val details = BoxNovel().fetchMangaDetails(novel).toBlocking().single()
        assertEquals("Sword", details.title)
        assertEquals("Ann", details.author)
        assertEquals("Action, Fantasy", details.genre)
        assertEquals(SManga.ONGOING, details.status)
        assertEquals("A sword story.", details.description)
        assertEquals("https://boxnovel.com/cover.jpg", details.thumbnail_url)

        val newer = BoxNovel().fetchChapterList(novel).toBlocking().single()
        // The newer endpoint is a POST to the novel path plus ajax/chapters/.
        assertEquals("POST", web.request("/novel/sword/ajax/chapters/").method)
        val older = MoreNovel().fetchChapterList(novel).toBlocking().single()
        // The older endpoint posts a form with action manga_get_chapters and the data-id 42 read
        // from the details page.
        assertEquals("action=manga_get_chapters&manga=42", web.request("/wp-admin/admin-ajax.php").body!!.utf8())

        for (chapters in listOf(newer, older)) {
            assertEquals(listOf("Chapter 3", "Chapter 2", "Chapter 1"), chapters.map { it.name })
            assertEquals("/novel/sword/chapter-1/", chapters[2].url)
            // "2 days ago" should give a time two days back; toDays floors the elapsed
            // milliseconds, so any moment within that following day still yields 2.
            val daysAgo = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - chapters[0].date_upload)
            assertEquals(2, daysAgo)
            assertEquals(SimpleDateFormat("MMMM d, yyyy", Locale.US).parse("March 5, 2021")!!.time, chapters[1].date_upload)
            assertEquals(1, TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - chapters[2].date_upload))
        }
    }

    @Test
    fun textIsCleanedAndTheViewIsCounted() {
        // Index 2 is Chapter 1, whose fixture page carries the script holding manga_id and
        // chapter_slug.
        val chapter = BoxNovel().fetchChapterList(SManga.create().apply { url = "/novel/sword/" }).toBlocking().single()[2]
        val page = BoxNovel().fetchPageContent(chapter).toBlocking().single()
        // The script and the empty paragraph are dropped, the link turns into bold text, and the
        // kept paragraphs are joined with a newline.
        assertEquals("<p>It began.</p>\n<p>See <b>the map</b></p>", page.content)
        // The view count is a form post built from the manga_id and chapter_slug in the chapter
        // page's script.
        assertEquals(
            "action=manga_views&manga=42&chapter=chapter-1",
            web.request("/wp-admin/admin-ajax.php").body!!.utf8(),
        )
    }

    @Test
    fun everyMadaraSiteIsMadeWithItsOwnAddress() {
        val sites = MadaraFactory().createSources()
        assertEquals(14, sites.size)
        assertTrue(sites.any { it is ArNovel } && sites.any { it is WorldNovel })
        assertEquals(14, sites.map { it.id }.toSet().size)
        // No base address ends in a slash, matching the stored urls, which all begin with one.
        assertTrue(sites.none { it.baseUrl.endsWith("/") })
    }
}
