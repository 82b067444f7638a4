/*
 * Adapts a novel website to the app's source interface by building listing and search requests and
 * turning the returned HTML into manga, chapter and page objects. Popular, latest and search
 * listings share one grid selector, one card parser and one next-page selector, and differ only in
 * the URL they request. Chapters are read from tab links and reversed, details come from the
 * product page, and page content is stripped down to readable HTML. The HTTP client is built
 * lazily from stored preferences, so the user-agent setting is read when the client is first used.
 */
package com.teltavik.fenvidex.source.api.es.novelasligeras

import android.app.Application
import android.content.Context

import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.randomua.getPrefUAType
import com.teltavik.fenvidex.data.randomua.setRandomUserAgent
import com.teltavik.fenvidex.network.GET
import com.teltavik.fenvidex.network.interceptor.rateLimit
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.online.ParsedHttpSource

import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.Response

import java.net.URLEncoder

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class Nova : ParsedHttpSource() {
    override val name: String
        get() = "NovelAsLigeras"

    override val baseUrl: String
        get() = "https://novelasligeras.net"

    override val lang: String
        get() = "es"

    override val icon: Int?
        get() = R.drawable.es_novelasligerasnet

    override val supportsLatest: Boolean
        get() = true

    /**
     * Preferences file name includes the source id, so each source keeps its own settings; lazy so
     * it is opened only on first use.
     */
    private val preferences by lazy {
        Injekt.get<Application>().getSharedPreferences("source_$id", Context.MODE_PRIVATE)
    }

    /**
     * Derived from the shared network client. The user agent comes from the stored type or custom
     * string, restricted to chrome agents, and requests are throttled through rateLimit(4).
     */
    override val client: OkHttpClient by lazy {
        network.client.newBuilder()
            .apply {
                setRandomUserAgent(
                    userAgentType = preferences.getPrefUAType(), // <- get user setting
                    customUA = preferences.getString(
                        "pref_key_custom_ua_",
                        null,
                    ), // <- get custom UA string
                    filterInclude = listOf("chrome"),
                )
            }
            .rateLimit(4)
            .build()
    }
    val json: Json by lazy {
        Injekt.get()
    }

    override fun chapterFromElement(element: Element) = SChapter.create().apply {
        setUrlWithoutDomain(element.attr("href"))
        name = element.ownText()
    }

    /**
     * The base class parses links using chapterListSelector and chapterFromElement; this returns
     * that list in reverse order.
     */
    override fun chapterListParse(response: Response): List<SChapter> =
        super.chapterListParse(response).reversed()

    override fun chapterListSelector() = ".wpb_tab a"

    override fun latestUpdatesFromElement(element: Element) = popularMangaFromElement(element)

    override fun latestUpdatesNextPageSelector() = popularMangaNextPageSelector()

    /**
     * Same listing path as popularMangaRequest, with the page number in the path and ordering by
     * date instead of popularity.
     */
    override fun latestUpdatesRequest(page: Int) =
        GET("$baseUrl/index.php/lista-de-novela-ligera-novela-web/page/$page/?orderby=date", headers)

    override fun latestUpdatesSelector() = popularMangaSelector()

    override fun mangaDetailsParse(document: Document) =
        SManga.create().apply {
            document.selectFirst(".content")?.let { info ->
                info.selectFirst(".entry-summary")?.let { details ->
                    title = details.selectFirst(".entry-title")?.text().orEmpty()

                    // Links without text are dropped so the joined genre string has no blank
                    // entries between commas.
                    val tags = details.select(".posted_in a, .tagged_as a").filter{e->e.hasText()}
                    genre = tags.joinToString(", ") { e -> e.text() }
                }

                thumbnail_url = info.selectFirst(".wp-post-image")?.attr("src")
                // Fallback when src is missing or empty: for srcset "a.jpg 300w, b.jpg 600w" the
                // first candidate "a.jpg 300w" is split on the space, giving "a.jpg".
                if (thumbnail_url.isNullOrEmpty()) {
                    thumbnail_url = info.selectFirst(".wp-post-image")?.attr("srcset")?.split(", ")?.firstOrNull()
                        ?.split(" ")?.firstOrNull()
                }

                author = info.select(".woocommerce-product-attributes-item--attribute_pa_escritor td p a").joinToString(", ") { it.text() }
                artist = info.select(".woocommerce-product-attributes-item--attribute_pa_ilustrador td p a").joinToString(", ") { e -> e.text() }
                description = info.selectFirst(".woocommerce-product-details__short-description")?.text()
                val statusText = info.selectFirst(".woocommerce-product-attributes-item--attribute_pa_estado td p a")?.text().orEmpty()
                // Checks run in order and the first match wins; "Pausado" maps to the literal 5,
                // and missing or other text gives UNKNOWN.
                status = when {
                    statusText.contains("En Proceso") -> SManga.ONGOING
                    statusText.contains("Completado") -> SManga.COMPLETED
                    statusText.contains("Pausado") -> 5
                    else -> SManga.UNKNOWN
                }
            }
        }

    override fun pageContent(document: Document): Page {
        var data = ""
        // Only the first matching wrapper is used; if there is none, the page content stays an
        // empty string.
        document.select(".wpb_text_column .wpb_wrapper").first()?.let { content ->
            content.select("div,h6,p[style=\"display: none;\"]").remove()
            // Runs after hidden blocks are removed, so paragraphs left blank are dropped.
            content.select("p").forEach { if (it.text().isNullOrEmpty()) it.remove() }
            content.select("a").forEach {
                // Links with text become bold elements holding only that text, so their href is
                // not kept; links without text are removed.
                if (it.text().isNullOrEmpty()) it.remove() else it.replaceWith(
                    Element("b").text(it.text()),
                )
            }

            // Serialized HTML is filtered against the relaxed safelist before it is stored in the
            // page.
            data = Jsoup.clean(
                content.html(),
                "",
                Safelist.relaxed(),
            )
        }
        return Page(data, document.location())
    }

    /**
     * Card parser shared by all three listings; if no title link is found, url and title are left
     * unset.
     */
    override fun popularMangaFromElement(element: Element) = SManga.create().apply {
        element.select(".entry-title>a").first()?.let {
            setUrlWithoutDomain(it.attr("href"))
            title = it.ownText()
        }
        thumbnail_url = element.selectFirst("img")?.let { img ->
            val dataSrcset = img.attr("data-srcset")
            // Pick the widest candidate from data-srcset
            if (dataSrcset.isNotEmpty()) {
                // Keeps the candidate with the largest width, e.g. "s.jpg 300w, l.jpg 768w" yields
                // l.jpg. Entries that are not exactly URL plus width, or whose width is not a
                // number, are skipped.
                var urlString = ""
                var maxSize = 0
                dataSrcset.split(", ").forEach { src ->
                    src.split(" ").let {
                        if (it.size == 2) {
                            val newSize = it[1].removeSuffix("w").toIntOrNull()
                            if (newSize != null && newSize > maxSize) {
                                maxSize = newSize
                                urlString = it[0]
                            }
                        }
                    }
                }
                if (urlString.isNotEmpty()) {
                    return@let urlString
                }
            }
            // Reached when data-srcset is empty or has no valid candidate: data-src is used, then
            // src if data-src is empty.
            img.attr("data-src").ifEmpty { img.attr("src") }
        }
    }

    override fun popularMangaNextPageSelector() = "#content .woocommerce-pagination .page-numbers.nav-next"

    override fun popularMangaRequest(page: Int) =
        GET("$baseUrl/index.php/lista-de-novela-ligera-novela-web/page/$page/?orderby=popularity", headers)

    override fun popularMangaSelector() = ".dt-css-grid .wf-cell .post"

    override fun searchMangaFromElement(element: Element) = popularMangaFromElement(element)

    override fun searchMangaNextPageSelector() = popularMangaNextPageSelector()

    /**
     * The query is URL-encoded as UTF-8, so spaces become "+"; results are ordered by popularity.
     */
    override fun searchMangaRequest(page: Int, query: String, filters: FilterList) =
        GET("$baseUrl/index.php/page/$page/?s=${URLEncoder.encode(query, "UTF-8")}&post_type=product&title=1&excerpt=1&content=0&categories=1&attributes=1&tags=1&sku=0&orderby=popularity&ixwps=1", headers)

    override fun searchMangaSelector() = popularMangaSelector()
}
