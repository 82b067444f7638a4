/*
 * Checks the Nova source against fixture pages served by PageServer. It covers the choice of cover
 * from a srcset, paging and the popularity order, search with a query holding reserved characters,
 * details, chapter text cleanup, and how the user agent follows the source preferences. Tests read
 * back the recorded request for a path with web.request to inspect its query and headers. Each
 * test builds its own Nova instances.
 */
package com.teltavik.fenvidex.source.api.es.novelasligeras

import android.content.Context

import com.teltavik.fenvidex.network.PageServer
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.SManga

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NovaTest {
    private lateinit var web: PageServer

    /**
     * %d takes the page number; the popular request adds orderby=popularity as a query parameter.
     */
    private val listPath = "/index.php/lista-de-novela-ligera-novela-web/page/%d/"

    /**
     * Each entry carries a srcset whose widths are out of order (300, 600 and 450), so taking the
     * first or the last candidate would not give the 600 one. A nav-next link marks a further
     * page.
     */
    private fun list(next: Boolean, vararg titles: String) = """
        <div class="dt-css-grid">
        ${titles.joinToString("") { """<div class="wf-cell"><article class="post">
          <img data-srcset="https://x/$it-300.jpg 300w, https://x/$it-600.jpg 600w, https://x/$it-450.jpg 450w">
          <h3 class="entry-title"><a href="https://novelasligeras.net/index.php/producto/$it/">$it</a></h3></article></div>""" }}
        </div><div id="content"><nav class="woocommerce-pagination">
        ${if (next) """<a class="page-numbers nav-next" href="#">→</a>""" else ""}</nav></div>"""

    @Before
    fun setUp() {
        web = PageServer().start()
        web.pages += mapOf(
            listPath.format(1) to list(true, "Espada", "Luna"),
            listPath.format(2) to list(false, "Sol"),
            "/index.php/page/1/" to list(false, "Luna"),
            "/index.php/producto/espada/" to """<div class="content">
                <div class="entry-summary"><h1 class="entry-title">Espada</h1>
                <span class="posted_in"><a>Acción</a></span><span class="tagged_as"><a></a><a>Magia</a></span></div>
                <img class="wp-post-image" src="https://x/espada.jpg"><table>
                <tr class="woocommerce-product-attributes-item--attribute_pa_escritor"><td><p><a>Ana</a></p></td></tr>
                <tr class="woocommerce-product-attributes-item--attribute_pa_estado"><td><p><a>Completado</a></p></td></tr>
                </table><div class="woocommerce-product-details__short-description">Una espada.</div>
                <div class="wpb_tab"><a href="/index.php/espada/c1/">Capítulo 1</a><a href="/index.php/espada/c2/">Capítulo 2</a>
                <a href="/index.php/espada/c3/">Capítulo 3</a></div></div>""",
            "/index.php/espada/c1/" to """<div class="wpb_text_column"><div class="wpb_wrapper">
                <p>Empezó.</p><div>anuncio</div><p style="display: none;">oculto</p><p></p><p>Ver <a href="#">mapa</a></p>
                </div></div>""",
        )
    }

    @After
    fun tearDown() = web.stop()

    @Test
    fun popularTakesTheWidestCoverAndStopsAtTheLastPage() {
        val first = Nova().fetchPopularManga(1).toBlocking().single()
        assertEquals(listOf("Espada", "Luna"), first.mangas.map { it.title })
        assertEquals("/index.php/producto/Espada/", first.mangas[0].url)
        assertEquals("https://x/Espada-600.jpg", first.mangas[0].thumbnail_url)
        assertTrue(first.hasNextPage)
        assertEquals("popularity", web.request(listPath.format(1)).url.queryParameter("orderby"))
        assertFalse(Nova().fetchPopularManga(2).toBlocking().single().hasNextPage)
    }

    @Test
    fun searchSendsTheWholeQuery() {
        val found = Nova().fetchSearchManga(1, "luna & sol #2", FilterList()).toBlocking().single()
        assertEquals(listOf("Luna"), found.mangas.map { it.title })
        val url = web.request("/index.php/page/1/").url
        // An unescaped & would split the parameter and # would start a fragment, so reading s back
        // whole shows the query was encoded.
        assertEquals("luna & sol #2", url.queryParameter("s"))
        assertEquals("product", url.queryParameter("post_type"))
    }

    @Test
    fun detailsChaptersAndText() {
        val novel = SManga.create().apply { url = "/index.php/producto/espada/" }
        val details = Nova().fetchMangaDetails(novel).toBlocking().single()
        assertEquals("Espada", details.title)
        // The empty tag link is skipped, so the category and the remaining tag join into two
        // genres.
        assertEquals("Acción, Magia", details.genre)
        assertEquals("Ana", details.author)
        // The estado row value Completado maps to COMPLETED.
        assertEquals(SManga.COMPLETED, details.status)
        assertEquals("Una espada.", details.description)
        assertEquals("https://x/espada.jpg", details.thumbnail_url)

        val chapters = Nova().fetchChapterList(novel).toBlocking().single()
        assertEquals(listOf("Capítulo 3", "Capítulo 2", "Capítulo 1"), chapters.map { it.name })

        val page = Nova().fetchPageContent(chapters[2]).toBlocking().single()
        // The plain div, the hidden paragraph and the empty one are dropped, the link becomes
        // bold, and paragraphs are joined with a newline.
        assertEquals("<p>Empezó.</p>\n<p>Ver <b>mapa</b></p>", page.content)
    }

    @Test
    fun randomUserAgentFollowsTheSourcePreferences() {
        fun userAgentOf(nova: Nova): String {
            nova.fetchPopularManga(1).toBlocking().single()
            return web.request(listPath.format(1)).headers["User-Agent"]!!
        }
        // Preferences live in the file named source_ plus the source id, which is the same file
        // the test writes to.
        val prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("source_${Nova().id}", Context.MODE_PRIVATE)
        val default = userAgentOf(Nova())

        // DESKTOP in the random key should give a desktop browser agent that differs from the
        // default and has no Mobile token.
        prefs.edit().putString("pref_key_random_ua_", "DESKTOP").commit()
        val nova = Nova()
        val random = userAgentOf(nova)
        assertNotEquals(default, random)
        assertTrue(random.contains("Chrome") && !random.contains("Mobile"))
        // The random agent is chosen once per instance, so a second request from the same Nova
        // sends the same string.
        assertEquals(random, userAgentOf(nova))

        prefs.edit().putString("pref_key_custom_ua_", "MyReader/1.0").commit()
        // A custom agent, once set, is sent as is and wins over the random setting that is still
        // stored.
        assertEquals("MyReader/1.0", userAgentOf(Nova()))
    }
}
