/*
 * Adapts one novel website to the app's source interface by building HTTP requests and reading
 * listings, details, chapters and chapter text out of the returned HTML with Jsoup selectors.
 * Popular, latest and search listings all use the same row selector and the same element mapper,
 * so a markup change there affects all three. Search turns the sort and genre choices from
 * getFilterList into a listing path, or sends a keyword query when one is given, and keeps the
 * filters it used in a public field. Chapter text loses its scripts, empty paragraphs and links,
 * then passes through Jsoup's relaxed safelist before it is returned as a page.
 */
package com.teltavik.fenvidex.source.api.en.libread

import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.network.GET
import com.teltavik.fenvidex.network.asObservableSuccess
import com.teltavik.fenvidex.source.model.Filter
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.MangasPage
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.online.ParsedHttpSource
import com.teltavik.fenvidex.util.asJsoup

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.absoluteValue
import kotlin.random.Random

import kotlinx.serialization.json.Json

import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

import rx.Observable

import uy.kohesive.injekt.injectLazy

class LibRead : ParsedHttpSource() {

    override val name = "LibRead"
    override val baseUrl = "https://libread.com"
    override val lang = "en"
    override val icon = R.drawable.libread
    override val supportsLatest = true

    /**
     * Built from the shared network client, so it keeps that client's other settings while
     * allowing 10 seconds to connect and 30 seconds between reads.
     */
    override val client: OkHttpClient = network.client.newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()


    /**
     * Chosen once per instance, so every request from one instance carries the same number after
     * the fixed header text, and a new instance gets a fresh one.
     */
    val userAgentRandomizer =
        " ${Random.nextInt().absoluteValue}"

    /**
     * Starts from a new builder rather than one supplied elsewhere, so User-Agent is the only
     * header set here.
     */
    override fun headersBuilder(): Headers.Builder = Headers.Builder()
        .add(
            "User-Agent",
            "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:77.0) Gecko/20100101 Firefox/78.0${userAgentRandomizer}"
        )



    override fun popularMangaSelector(): String = ".ss-custom>.li-row>.li>.con"
    override fun popularMangaNextPageSelector(): String? = null
    /**
     * Title and relative URL come from the heading link, and both keep whatever SManga.create()
     * sets when that link is missing. The thumbnail src is treated as site-relative and prefixed
     * with baseUrl; attr on an empty selection gives an empty string, which leaves just baseUrl.
     */
    override fun popularMangaFromElement(element: Element): SManga {
        val manga = SManga.create()
        element.selectFirst("h3.tit > a")?.let {
            manga.setUrlWithoutDomain(it.attr("href"))
            manga.title = it.ownText()
        }
        manga.thumbnail_url = baseUrl + element.select(".pic img").attr("src")
        return manga
    }


    /**
     * The page number is ignored, so every popular request fetches the same single listing.
     */
    override fun popularMangaRequest(page: Int): Request {
        return GET("$baseUrl/sort/most-popular", headers)
    }

    override fun chapterFromElement(element: Element): SChapter {
        val chapter = SChapter.create()
        chapter.setUrlWithoutDomain(element.attr("href"))
        chapter.name = element.text()
        return chapter
    }

    /**
     * Maps every chapter link in document order and then reverses the list, so the link that
     * appears last on the page becomes the first chapter.
     */
    override fun chapterListParse(response: Response): List<SChapter> {
        return response.asJsoup()
            .select(chapterListSelector())
            .map(::chapterFromElement)
            .reversed()
    }

    override fun chapterListSelector(): String = ".m-newest2 .ul-list5 > li > a"

    override fun fetchSearchManga(page: Int, query: String, filters: FilterList): Observable<MangasPage> {
        // Searches are delayed by a few seconds before the request is sent
        return Observable.defer {
            // defer builds the request only when the delayed subscription fires, so a caller that
            // unsubscribes during the delay sends nothing.
            client.newCall(searchMangaRequest(page, query, filters)).asObservableSuccess()
        }.delaySubscription(3, TimeUnit.SECONDS)
            .map { response -> searchMangaParse(response) }
    }

    /**
     * Holds the filters used by the most recent searchMangaRequest; each call overwrites it and
     * then reads it again for the genre filter.
     */
    @JvmField
    var filterList: FilterList? = null

    override fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request {
        var path=""
        // An empty list falls back to the defaults, so indexes 0 and 1 below still find a sort
        // filter and a genre filter.
        val listOfFilters=if(filters.isEmpty()){getFilterList()}else{filters}
        filterList=listOfFilters
        // The first filter is the sort order, the second the genre
        val orderBy = listOfFilters[0]
        if (orderBy is OrderBy) {
            // Any state other than 1 or 2, including the default 0, selects the most-popular
            // listing.
            path = when (orderBy.state) {
                1 -> "$baseUrl/sort/completed-novels"
                2 -> "$baseUrl/sort/latest-release"
                else -> "$baseUrl/sort/most-popular"
            }
        }
        val genreFilter = filterList?.get(1)
        // A genre other than None replaces the sort path entirely. For example, Completed with
        // Fantasy on page 2 requests baseUrl/genre/Fantasy/2, and the sort choice is dropped.
        if (genreFilter is GenreList) {
            val genre = genreFilter.values[genreFilter.state]
            if (genre != "None") {
                path = "$baseUrl/genre/${genre}"
            }
        }
        // A non-blank query overrides both filters and never includes the page number, so every
        // page of a keyword search requests the same URL.
        return if (query.isNotBlank()) {
            val url = "$baseUrl/search/".toHttpUrl().newBuilder().apply {
                addQueryParameter("searchkey", query)
            }
            GET(url.toString(), headers)
        } else {
            GET("$path/$page", headers)
        }
    }

    override fun searchMangaFromElement(element: Element) = popularMangaFromElement(element)
    override fun searchMangaNextPageSelector() = popularMangaNextPageSelector()
    override fun searchMangaSelector() = popularMangaSelector()

    /**
     * The Genre objects are built only to read their names back out, giving an array whose indexes
     * match GenreList.state; None at index 0 is the default and means no genre path.
     */
    override fun getFilterList(): FilterList {
        val genresList=arrayOf(
            Genre("None"),
            Genre("Action"),
            Genre("Adult"),
            Genre("Adventure"),
            Genre("Comedy"),
            Genre("Drama"),
            Genre("Eastern"),
            Genre("Ecchi"),
            Genre("Fantasy"),
            Genre("Game"),
            Genre("Gender Bender"),
            Genre("Harem"),
            Genre("Historical"),
            Genre("Horror"),
            Genre("Josei"),
            Genre("Martial Arts"),
            Genre("Mature"),
            Genre("Mecha"),
            Genre("Mystery"),
            Genre("Psychological"),
            Genre("Reincarnation"),
            Genre("Romance"),
            Genre("School Life"),
            Genre("Sci-fi"),
            Genre("Seinen"),
            Genre("Shoujo"),
            Genre("Shounen Ai"),
            Genre("Shounen"),
            Genre("Slice of Life"),
            Genre("Smut"),
            Genre("Sports"),
            Genre("Supernatural"),
            Genre("Tragedy"),
            Genre("Wuxia"),
            Genre("Xianxia"),
            Genre("Xuanhuan"),
            Genre("Yaoi")
        ).map{it.name}.toTypedArray()
        return FilterList(OrderBy(),
            GenreList("Genres", genresList)
        )
    }

    /**
     * searchMangaRequest maps state indexes 0, 1 and 2 to sort paths, so reordering these labels
     * changes which listing each choice opens.
     */
    class OrderBy : Filter.Select<String>("Order By", arrayOf("Most Popular", "Completed", "Latest"))

    class GenreList(name: String, values: Array<String>, state: Int = 0) :
        Filter.Select<String>(name, values, state)

    class Genre (
        val name: String
    )

    override fun latestUpdatesSelector() = popularMangaSelector()
    override fun latestUpdatesFromElement(element: Element) = popularMangaFromElement(element)
    /**
     * Matches the >> pager link only when its href is not javascript:void(0);, so a >> link with
     * that placeholder href does not count as a next page.
     */
    override fun latestUpdatesNextPageSelector() = ".pages>ul>li>a:contains(>>):not([href='javascript:void(0);'])"
    override fun latestUpdatesRequest(page: Int): Request = GET("$baseUrl/sort/latest-release/$page", headers)

    override fun mangaDetailsParse(document: Document): SManga {
        // Without the .m-book1 block the method returns a blank SManga rather than failing.
        return document.selectFirst(".m-book1")?.let { infoElement ->
            SManga.create().apply {
                // A missing heading leaves the title empty.
                title = infoElement.selectFirst("h1.tit")?.text().orEmpty()
                description = infoElement.selectFirst(".m-desc .txt .inner")?.text()
                thumbnail_url =
                    "$baseUrl${infoElement.selectFirst(".m-imgtxt .pic img")?.attr("src")}"
                // Author and genre join every linked value in their row with commas, and stay null
                // when the row is absent.
                infoElement.selectFirst(".m-imgtxt .txt")?.let{ info ->
                    author = info.selectFirst(".item span[title=Author]")?.parent()?.select(".right a")
                        ?.joinToString(", ") { it.text() }
                    artist=null
                    genre = info.selectFirst(".item span[title=Genre]")?.parent()?.select(".right a")
                        ?.joinToString(", ") { it.text() }
                    // When the status row is missing, the resulting text contains neither word
                    // below, so status falls to unknown.
                    val statusText = info.selectFirst(".item span[title=Status]")?.parent()?.select(".right a")?.first()
                        ?.text().toString()
                    // 1 = ongoing, 2 = completed, 0 = unknown
                    status = when {
                        statusText.contains("OnGoing") -> {
                            SManga.ONGOING
                        }
                        statusText.contains("Completed") -> {
                            SManga.COMPLETED
                        }
                        else -> {
                            SManga.UNKNOWN
                        }
                    }
                }

            }
        }?: SManga.create()
    }

    /**
     * Cleans the chapter body in place before serialising it. Scripts go first, then paragraphs
     * with no text, then links: a link with text becomes a bold element holding the same text, and
     * an empty one is removed. The result goes through Jsoup.clean with the relaxed safelist and
     * an empty base URI, and a page without div#article yields empty text.
     */
    override fun pageContent(document: Document): Page {
        val htmlText=document.selectFirst("div#article")?.let{ div->
            div.select("script").remove()
            div.select("p").forEach {
                if(it.text().isEmpty()) { it.remove() }
            }
            div.select("a").forEach {
                if(it.text().isEmpty()){
                    it.remove()
                }else{
                    val bold:Element=Element("b")
                    bold.text(it.text())
                    it.replaceWith(bold)
                }
            }
            Jsoup.clean(div.html(), "", Safelist.relaxed())
        }?:""
        return Page(htmlText, document.location())
    }

    val json: Json by injectLazy()
    private val dateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.US)
}
