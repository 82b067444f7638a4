/*
 * Scrapes novels from WordPress Madara-theme sites: popular, latest and search pages are parsed
 * from listing HTML. Chapter lists may need a second ajax request, and chapter text is cleaned to
 * relaxed-safelist HTML. Subclasses supply name, base URL, language and icon. They may override
 * the chapter endpoint, listing path and date format. Chapter dates are parsed from absolute,
 * "today/yesterday" or "N units ago" text in several languages, and 0 means no date could be read.
 */
package com.teltavik.fenvidex.source.api.all.madara

import com.teltavik.fenvidex.network.POST
import com.teltavik.fenvidex.network.GET
import com.teltavik.fenvidex.source.model.Filter
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.online.ParsedHttpSource
import com.teltavik.fenvidex.util.asJsoup

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

/**
 * A site built on the WordPress "Madara" theme. Novels are listed under /[mangaSubString]/; the
 * chapter list comes from admin-ajax.php, or from the novel's own ajax/chapters/ address when
 * [useNewChapterEndpoint] is set.
 */
abstract class Madara(
    override val name: String,
    override val baseUrl: String,
    override val lang: String,
    override val icon: Int,
) : ParsedHttpSource() {

    /**
     * Latest updates use the same listing with m_orderby=latest.
     */
    override val supportsLatest = true

    open val useNewChapterEndpoint: Boolean = false

    open val mangaSubString: String = "novel"

    /**
     * For example, text like "March 05" followed by a year matches this pattern; a date in other
     * text fails to parse and yields 0.
     */
    protected open val dateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.US)

    // Listing

    override fun popularMangaRequest(page: Int): Request =
        GET("$baseUrl/$mangaSubString/page/$page/?m_orderby=views", headers)

    override fun popularMangaSelector() = "div.page-item-detail"

    /**
     * URL and title both come from the first title link; when there is none, both stay unset.
     */
    override fun popularMangaFromElement(element: Element) = SManga.create().apply {
        element.selectFirst(".post-title a")?.let {
            setUrlWithoutDomain(it.attr("href"))
            title = it.ownText()
        }
        thumbnail_url = element.selectFirst("img")?.let { imageUrl(it) }
    }

    /**
     * Any one of these three elements counts as a next-page marker.
     */
    override fun popularMangaNextPageSelector(): String? = "div.nav-previous, nav.navigation-ajax, a.nextpostslink"

    override fun latestUpdatesRequest(page: Int): Request =
        GET("$baseUrl/$mangaSubString/page/$page/?m_orderby=latest", headers)

    override fun latestUpdatesSelector() = popularMangaSelector()

    override fun latestUpdatesFromElement(element: Element) = popularMangaFromElement(element)

    override fun latestUpdatesNextPageSelector() = popularMangaNextPageSelector()

    // Search

    override fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request {
        // Page 2 and query "sword" give $baseUrl/page/2/?s=sword&post_type=wp-manga, before any
        // order parameter is added.
        val url = "$baseUrl/page/$page/".toHttpUrl().newBuilder()
            .addQueryParameter("s", query)
            .addQueryParameter("post_type", "wp-manga")
        // Only the first OrderBy filter counts, and state 0 (Relevance) adds no parameter.
        filters.filterIsInstance<OrderBy>().firstOrNull()?.let {
            if (it.state != 0) url.addQueryParameter("m_orderby", it.toUriPart())
        }
        return GET(url.build().toString(), headers)
    }

    override fun searchMangaSelector() = "div.c-tabs-item__content"

    override fun searchMangaFromElement(element: Element) = popularMangaFromElement(element)

    override fun searchMangaNextPageSelector() = popularMangaNextPageSelector()

    override fun getFilterList() = FilterList(OrderBy())

    class OrderBy : Filter.Select<String>(
        "Order By",
        arrayOf("Relevance", "Latest", "A-Z", "Rating", "Trending", "Most Views", "New"),
    ) {
        // Indexes line up with the labels above: state 5, "Most Views", gives "views".
        fun toUriPart() = arrayOf("", "latest", "alphabet", "rating", "trending", "views", "new-manga")[state]
    }

    // Details

    override fun mangaDetailsParse(document: Document) = SManga.create().apply {
        // Falls back to an empty title when neither heading is present.
        title = document.selectFirst("div.post-title h1, div.post-title h3")?.ownText()?.trim().orEmpty()
        author = document.select("div.author-content > a").joinToString(", ") { it.text() }
        artist = document.select("div.artist-content > a").joinToString(", ") { it.text() }
        description = document.selectFirst("div.description-summary div.summary__content, div.summary_content div.post-content_item > h5 + div")?.text()
        thumbnail_url = document.selectFirst("div.summary_image img")?.let { imageUrl(it) }
        genre = document.select("div.genres-content a").joinToString(", ") { it.text() }
        val statusText = document.select("div.post-status div.summary-content").text()
        // Ongoing words are tested first, so text matching both lists counts as ongoing.
        status = when {
            WordSet("OnGoing", "Ongoing", "En curso", "En cours", "مستمرة", "Berjalan").anyWordIn(statusText) -> SManga.ONGOING
            WordSet("Completed", "Completo", "Terminé", "مكتملة", "Tamat").anyWordIn(statusText) -> SManga.COMPLETED
            else -> SManga.UNKNOWN
        }
    }

    // Chapters

    override fun chapterListSelector() = "li.wp-manga-chapter"

    /**
     * The novel page holds an empty #manga-chapters-holder; the chapters come from a second
     * request to the old or the new endpoint.
     */
    override fun chapterListParse(response: Response): List<SChapter> {
        // Sites that render the list inline are handled by this first select alone.
        val document = response.asJsoup()
        var chapters = document.select(chapterListSelector())
        val holder = document.selectFirst("div[id^=manga-chapters-holder]")
        if (chapters.isEmpty() && holder != null) {
            val request = if (useNewChapterEndpoint) {
                // The novel page's own address with the suffix, for example .../novel/foo/ becomes
                // .../novel/foo/ajax/chapters/.
                POST("${document.location().removeSuffix("/")}/ajax/chapters/", headers)
            } else {
                val form = FormBody.Builder()
                    .add("action", "manga_get_chapters")
                    .add("manga", holder.attr("data-id"))
                    .build()
                POST("$baseUrl/wp-admin/admin-ajax.php", headers, form)
            }
            // use closes the ajax response after parsing.
            chapters = client.newCall(request).execute().use { it.asJsoup() }.select(chapterListSelector())
        }
        return chapters.map { chapterFromElement(it) }
    }

    override fun chapterFromElement(element: Element) = SChapter.create().apply {
        element.selectFirst("a")?.let {
            setUrlWithoutDomain(it.attr("href"))
            name = it.ownText().trim()
        }
        // The title attribute is preferred and the element text is used only when it is empty. No
        // matching element gives null, and so a date of 0.
        date_upload = parseChapterDate(
            element.selectFirst(".chapter-release-date i, .chapter-release-date a[title]")
                ?.let { it.attr("title").ifEmpty { it.text() } },
        )
    }

    protected open fun parseChapterDate(date: String?): Long {
        // A missing date gives 0.
        date ?: return 0
        val text = date.lowercase()
        // Midnight today in the device's time zone, the base for today and yesterday.
        val day = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return when {
            WordSet("today", "aujourd'hui", "hoy", "hari ini", "اليوم").startsWith(text) -> day.timeInMillis
            // "Yesterday" is lowercased to "yesterday" and gives midnight one day before today's.
            WordSet("yesterday", "hier", "ayer", "kemarin", "أمس").startsWith(text) ->
                day.apply { add(Calendar.DAY_OF_MONTH, -1) }.timeInMillis
            WordSet("ago", "il y a", "hace", "lalu", "atrás", "منذ", "قبل").anyWordIn(text) -> parseRelativeDate(text)
            else -> try {
                // Parses the original string, not the lowercased one, with the site's format.
                dateFormat.parse(date)?.time ?: 0
            } catch (e: ParseException) {
                0
            }
        }
    }

    /**
     * "3 days ago", "il y a 2 heures", "hace 1 mes": the number and its unit, back from now.
     */
    private fun parseRelativeDate(date: String): Long {
        // The first run of digits: "3 days ago" gives 3, and text with no digits gives 0.
        val number = Regex("""(\d+)""").find(date)?.value?.toIntOrNull() ?: return 0
        val field = when {
            // Weeks before minutes, as "minggu" holds "min"
            WordSet("second", "seconde", "segundo", "detik", "ثانية", "ثوان").anyWordIn(date) -> Calendar.SECOND
            WordSet("week", "semaine", "semana", "minggu", "أسبوع", "أسابيع").anyWordIn(date) -> Calendar.WEEK_OF_YEAR
            WordSet("minute", "minuto", "menit", "min", "دقيقة", "دقائق").anyWordIn(date) -> Calendar.MINUTE
            WordSet("hour", "heure", "hora", "jam", "ساعة", "ساعات").anyWordIn(date) -> Calendar.HOUR
            WordSet("day", "jour", "día", "dia", "hari", "يوم", "أيام").anyWordIn(date) -> Calendar.DAY_OF_MONTH
            WordSet("month", "mois", "mes", "bulan", "شهر", "أشهر").anyWordIn(date) -> Calendar.MONTH
            WordSet("year", "an", "año", "tahun", "سنة", "سنوات").anyWordIn(date) -> Calendar.YEAR
            else -> return 0
        }
        // "2 hours ago" picks HOUR and gives the current time minus two hours.
        return Calendar.getInstance().apply { add(field, -number) }.timeInMillis
    }

    // Chapter text

    override fun pageContent(document: Document): Page {
        // Sent before parsing, whether or not the content is found.
        countViews(document)
        // A page without the expected container yields empty text with its address.
        val content = document.selectFirst(".reading-content .text-left") ?: return Page("", document.location())
        content.select("script, h6, input, p[style=\"display: none;\"]").remove()
        // Runs after the hidden paragraphs are removed, and drops paragraphs left without any
        // text.
        content.select("p").forEach { if (it.text().isEmpty()) it.remove() }
        // Links become bold text; empty ones go
        content.select("a").forEach {
            if (it.text().isEmpty()) it.remove() else it.replaceWith(Element("b").text(it.text()))
        }
        // The empty base URI means relative links are not resolved, and the relaxed safelist keeps
        // common text markup while stripping scripts and attributes it does not allow.
        return Page(Jsoup.clean(content.html(), "", Safelist.relaxed()), document.location())
    }

    /**
     * Tells the site that the novel (and chapter) was viewed, as its own page script does, when
     * the page enables view counting. Failures are ignored.
     */
    protected fun countViews(document: Document) {
        // Any missing piece, the script, the enabled flag or the manga id, ends the method
        // quietly.
        val data = document.selectFirst("script#wp-manga-js-extra")?.data() ?: return
        if (!Regex(""""enable_manga_view":"1"""").containsMatchIn(data)) return
        val mangaId = Regex(""""manga_id":"(\d+)"""").find(data)?.groupValues?.get(1) ?: return
        val form = FormBody.Builder()
            .add("action", "manga_views")
            .add("manga", mangaId)
        // The chapter field is sent only when the page names a chapter slug.
        Regex(""""chapter_slug":"([^"]+)"""").find(data)?.let { form.add("chapter", it.groupValues[1]) }
        runCatching {
            // The response is closed at once, and any exception is dropped by runCatching.
            client.newCall(POST("$baseUrl/wp-admin/admin-ajax.php", headers, form.build())).execute().close()
        }
    }

    /**
     * Lazy-loading attributes come first, since src then often holds a placeholder. For example,
     * data-src wins over data-lazy-src, which wins over src.
     */
    private fun imageUrl(element: Element): String = when {
        element.hasAttr("data-src") -> element.absUrl("data-src")
        element.hasAttr("data-lazy-src") -> element.absUrl("data-lazy-src")
        else -> element.absUrl("src")
    }
}
