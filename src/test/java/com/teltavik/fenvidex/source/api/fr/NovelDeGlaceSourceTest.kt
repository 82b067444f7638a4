/*
 * Checks NovelDeGlaceSource against fixture pages served by PageServer. It covers the listing and
 * its pager, latest ordering from the age text, search done by filtering the listing, details,
 * chapters grouped by volume with French dates, chapter text cleanup, and request throttling.
 * Listing pages are built from the article and page helpers, and setUp creates a fresh source for
 * each test.
 */
package com.teltavik.fenvidex.source.api.fr

import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.model.Filter
import com.teltavik.fenvidex.source.model.SManga

import java.time.LocalDate
import java.time.ZoneId

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NovelDeGlaceSourceTest {
    private lateinit var web: PageServer
    private lateinit var source: NovelDeGlaceSource

    /**
     * Builds one listing entry with a status, one genre label and an age phrase such as 3 jours;
     * latest sorts on the age, and search filters on the status and genre.
     */
    private fun article(title: String, status: String, genre: String, age: String) = """<article>
        <h2 class="entry-title"><a href="https://noveldeglace.com/roman/${title.lowercase()}/">$title</a></h2>
        <img src="https://x/$title.jpg"><div class="type"><span class="color">$status</span></div>
        <div class="genre"><span class="label-primary"><a>$genre</a></span></div>
        <div>Dernière publication il y a $age</div></article>"""

    /**
     * The › link in the pagination marks that a further page exists.
     */
    private fun page(next: Boolean, vararg articles: String) = """<div id="content">${articles.joinToString("")}</div>
        <div class="pagination_container"><div class="pagination">${if (next) "<a href=\"#\">›</a>" else ""}</div></div>"""

    @Before
    fun setUp() {
        web = PageServer().start()
        // Only /roman/page/1 and /roman/page/2 are listings; search has no page of its own and is
        // expected to return entries from the first listing.
        web.pages += mapOf(
            "/roman/page/1" to page(
                true,
                article("Givre", "Terminé", "Action", "3 jours"),
                article("Lune", "En cours", "Romance", "2 heures"),
                article("Neige", "En cours", "Action", "5 minutes"),
            ),
            "/roman/page/2" to page(false, article("Glace", "En cours", "Drame", "1 mois")),
            "/roman/givre/" to """<div><strong>Auteur :</strong> Jean</div><div><strong>Illustrateur :</strong> Paul</div>
                <div class="categorie">Catégorie : Seinen</div><div class="type etat5"><strong>Statut :</strong> Terminé</div>
                <div data-title="Synopsis">Un hiver.</div><div class="su-row"><div><div><img src="https://x/givre.jpg"></div></div></div>
                <div class="su-spoiler"><div class="su-spoiler-title">Tome 1</div><ul>
                <li class="chpt"><a href="https://noveldeglace.com/givre/1/">Chapitre 1</a> (3 février 2021)</li>
                <li class="chpt"><a href="https://noveldeglace.com/givre/2/">Chapitre 2</a> (15 août 2021)</li></ul></div>
                <div class="su-spoiler"><div class="su-spoiler-title">Tome 2</div><ul>
                <li class="chpt"><a href="https://noveldeglace.com/givre/3/">Chapitre 3</a> (1 décembre 2021)</li></ul></div>""",
            "/givre/1/" to """<div class="entry-content"><p class="mistape_caption">Signaler une erreur</p><p>Il neige.</p>
                <script>ads()</script><center>Suivant</center><span></span><p>Voir <a href="#">la carte</a></p></div>""",
        )
        source = NovelDeGlaceSource()
    }

    @After
    fun tearDown() = web.stop()

    @Test
    fun popularLatestAndTheLastPage() {
        val popular = source.fetchPopularManga(1).toBlocking().single()
        assertEquals(listOf("Givre", "Lune", "Neige"), popular.mangas.map { it.title })
        assertEquals("/roman/givre/", popular.mangas[0].url)
        assertTrue(popular.hasNextPage)
        assertFalse(source.fetchPopularManga(2).toBlocking().single().hasNextPage)
        // Latest is the same page, newest publication first
        val latest = source.fetchLatestUpdates(1).toBlocking().single()
        // Ages of 5 minutes, 2 heures and 3 jours sort as Neige, Lune, Givre, newest first.
        assertEquals(listOf("Neige", "Lune", "Givre"), latest.mangas.map { it.title })
    }

    @Test
    fun searchFiltersThePageByTitleStatusAndGenre() {
        fun search(query: String, setUp: (List<Filter<*>>) -> Unit = {}) = source.getFilterList().let { filters ->
            setUp(filters)
            source.fetchSearchManga(1, query, filters).toBlocking().single().mangas.map { it.title }
        }
        // Title matching ignores case, so LUNE finds Lune.
        assertEquals(listOf("Lune"), search("LUNE"))
        // Status state 2 keeps the En cours entries, Lune and Neige.
        assertEquals(listOf("Lune", "Neige"), search("") { (it[0] as NovelDeGlaceSource.StatusFilter).state = 2 })
        // The genre filter is the fourth in the list, and including action keeps both Action
        // entries.
        assertEquals(listOf("Givre", "Neige"), search("") { filters ->
            (filters[3] as NovelDeGlaceSource.GenreList).state.first { it.id == "action" }.state = Filter.TriState.STATE_INCLUDE
        })
        // Filters combine: En cours and not Romance leaves only Neige.
        assertEquals(listOf("Neige"), search("") { filters ->
            (filters[0] as NovelDeGlaceSource.StatusFilter).state = 2
            (filters[3] as NovelDeGlaceSource.GenreList).state.first { it.id == "romance" }.state = Filter.TriState.STATE_EXCLUDE
        })
    }

    @Test
    fun detailsChaptersWithEveryMonthAndTextWithoutChapterContent() {
        val novel = SManga.create().apply { url = "/roman/givre/" }
        val details = source.fetchMangaDetails(novel).toBlocking().single()
        assertEquals("Jean", details.author)
        assertEquals("Paul", details.artist)
        assertEquals("Seinen", details.genre)
        assertEquals(SManga.COMPLETED, details.status)
        assertEquals("Un hiver.", details.description)
        assertEquals("https://x/givre.jpg", details.thumbnail_url)

        val chapters = source.fetchChapterList(novel).toBlocking().single()
        // Each name joins the volume title from its spoiler heading to the chapter name with " -
        // ". The list is reversed, so the last chapter of the last volume comes first.
        assertEquals(
            listOf("Tome 2 - Chapitre 3", "Tome 1 - Chapitre 2", "Tome 1 - Chapitre 1"),
            chapters.map { it.name },
        )
        assertEquals(listOf(3f, 2f, 1f), chapters.map { it.chapter_number })
        // French month names, accented ones included, are expected to parse to the start of the
        // day in the system zone.
        fun day(y: Int, m: Int, d: Int) = LocalDate.of(y, m, d).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(listOf(day(2021, 12, 1), day(2021, 8, 15), day(2021, 2, 3)), chapters.map { it.date_upload })

        // A page with no .chapter-content reads .entry-content
        val page = source.fetchPageContent(chapters[2]).toBlocking().single()
        // The error-report caption, the script, the center block and the empty span are dropped,
        // and the link becomes bold.
        assertEquals("<p>Il neige.</p>\n<p>Voir <b>la carte</b></p>", page.text)
    }

    @Test
    fun theFifthRequestInASecondWaits() {
        repeat(5) { source.fetchPopularManga(1).toBlocking().single() }
        val times = web.times
        // The 950 ms bound leaves 50 ms of slack under a full second, so the test expects five
        // requests to span about a second, with no more than four going out within one second.
        assertTrue(times[4] - times[0] >= 950)
    }
}
