/*
 * Scrapes one novel site for a ParsedHttpSource: listing pages, novel details, chapter lists and
 * chapter text. The popular, latest and search listings share one row selector and one row parser,
 * so a change to a listing row's markup affects all three. A chapter list takes two requests. The
 * novel page is fetched first to read a novel id, and then an archive endpoint is fetched and
 * parsed. searchMangaRequest reads filters by position, so it depends on getFilterList putting
 * OrderBy first and GenreList second.
 */
package com.teltavik.fenvidex.source.api.en.novelbin

import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.network.GET
import com.teltavik.fenvidex.network.asObservableSuccess
import com.teltavik.fenvidex.source.model.Filter
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.online.ParsedHttpSource
import com.teltavik.fenvidex.util.asJsoup
import com.teltavik.fenvidex.util.lang.toSlug

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.serialization.json.Json

import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist

import rx.Observable

import uy.kohesive.injekt.injectLazy

class NovelBin : ParsedHttpSource() {
    
    override val icon = R.mipmap.ic_launcher
    
    override val name: String = "NovelBin"


    override val baseUrl: String = "https://novelbin.org"


    override val lang: String = "en"

    private val dateFormat = SimpleDateFormat("MMMM dd, yyyy", Locale.US)

    override val supportsLatest: Boolean = true
    
    /**
     * Starts from the shared network client and keeps its other settings. It waits up to 10
     * seconds to connect and 30 seconds for each read.
     */
    override val client: OkHttpClient = network.client
        .newBuilder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    // Appended to the user agent so each instance sends a slightly different one
    val userAgentRandomizer = " ${Math.abs(Random.nextInt())}"

    val json: Json by injectLazy()

    /**
     * userAgentRandomizer is computed once when the object is built, so every request from one
     * instance carries the same suffix.
     */
    override fun headersBuilder(): Headers.Builder = Headers.Builder()
        .add("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:77.0) Gecko/20100101 Firefox/78.0$userAgentRandomizer")

    /**
     * Each matched row is one novel entry. The latest and search listings reuse this selector.
     */
    override fun popularMangaSelector(): String = ".col-novel-main .list.list-novel.col-xs-12 > .row"

    override fun latestUpdatesSelector(): String = popularMangaSelector()

    /**
     * Matches only while the "next" item is not disabled, so the last page reports that no further
     * page exists.
     */
    override fun popularMangaNextPageSelector(): String = ".pagination-container > .col-novel-main > .pagination > li.next:not(.disabled) > a"

    override fun latestUpdatesNextPageSelector(): String = popularMangaNextPageSelector()

    override fun searchMangaNextPageSelector(): String = popularMangaNextPageSelector()

    /**
     * If a row has no title link, the url and title stay unset. Elements.attr and Elements.text
     * return an empty string when nothing matches, so a missing cover gives "" rather than null.
     */
    override fun popularMangaFromElement(element: Element): SManga = SManga.create().apply {

        element.select("h3.novel-title > a").first()?.let{
            setUrlWithoutDomain(it.attr("href"))
            title = it.ownText()
        }

        thumbnail_url = element.select("img.cover").attr("data-src")
        author=element.select(".author").text().trim()
    }
    
    override fun latestUpdatesFromElement(element: Element): SManga = popularMangaFromElement(element)

    override fun searchMangaFromElement(element: Element): SManga = popularMangaFromElement(element)

    override fun popularMangaRequest(page: Int): Request = GET("$baseUrl/sort/novelbin-popular?page=$page", headers)

    override fun latestUpdatesRequest(page: Int): Request = GET("$baseUrl/sort/novelbin-daily-update?page=$page", headers)

    @JvmField
    var filterList: FilterList? = null

    /**
     * Later choices override earlier ones: the genre overrides the order, and a non-blank query
     * overrides both. For example, order Completed, genre Action and query "sword" on page 3 give
     * /search?keyword=sword&page=3. The same filters with a blank query give the genre path with
     * page=3.
     */
    override fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request {
        var finalFilters: FilterList
        // An empty list from the caller is replaced by the defaults, so the index reads at 0 and 1
        // below find entries.
        if (filters.isEmpty()) {
            finalFilters = getFilterList()
        } else {
            finalFilters = filters
        }
        // Kept in a public field so the filters used for the last search can be read afterwards.
        filterList = finalFilters

        var url = "$baseUrl/sort/novelbin-popular"

        // The state indices follow the option order in OrderBy: 0 Most Popular, 1 Completed, 2
        // Latest, 3 Hottest, 4 OnGoing. Reordering either list changes which sort path each choice
        // loads. If the first filter is not an OrderBy, url stays on the popular list.
        if (finalFilters[0] is OrderBy) {
            when (finalFilters[0].state) {
                1 -> url = "$baseUrl/sort/novelbin-complete"
                2 -> url = "$baseUrl/sort/novelbin-daily-update"
                3 -> url = "$baseUrl/sort/novelbin-hot"
                4 -> url = "$baseUrl/sort/novelbin-ongoing"
                else -> url = "$baseUrl/sort/novelbin-popular"
            }
        }

        (filterList?.get(1) as? GenreList)?.run {
            val genre = values[state]
            if (genre != "None") {
                url = "${baseUrl}/novelbin-genres/${genre.toSlug()}"
            }
        }

        // A blank query loads the listing url with only a page parameter. toHttpUrlOrNull returns
        // null for a string it cannot parse, and !! then throws.
        val apiQuery = if (query.isBlank() || query.trim().length == 0) {
            url.toHttpUrlOrNull()!!.newBuilder().apply {
                addQueryParameter("page", page.toString())
            }.build().toString()
        } else {
            "${baseUrl}/search".toHttpUrlOrNull()!!.newBuilder().apply {
                // addQueryParameter encodes the keyword, so spaces and symbols in the query reach
                // the server escaped.
                addQueryParameter("keyword", query)
                addQueryParameter("page", page.toString())
            }.build().toString()
        }

        return GET(apiQuery, headers)
    }

    override fun searchMangaSelector(): String = popularMangaSelector()

    override fun chapterListSelector(): String = ".list-chapter > li > a"

    /**
     * A licensed title fails at once without any network call. Otherwise the novel page is
     * fetched, the novel id is read from it, and the archive listing is parsed.
     */
    override fun fetchChapterList(manga: SManga): Observable<List<SChapter>> {
        return if(manga.status == SManga.LICENSED){
            Observable.error(Exception("Licensed - No chapters to show"))
        }else{
            client.newCall(chapterListRequest(manga))
            .asObservableSuccess()
            .flatMap { response ->
                val document = response.asJsoup()
                val novelId = document.select(".col-novel-main .col-info-desc").first()
                    ?.getElementById("rating")?.attr("data-novel-id")
                    
                // The second request depends on the id from the first response, so the two calls
                // run one after the other inside flatMap.
                GET("$baseUrl/ajax/chapter-archive?novelId=$novelId",headers)
                    .let { newRequest ->
                        client.newCall(newRequest)
                            .asObservableSuccess()
                    }
            }
            .map {
                // The archive order is reversed, so the returned list runs opposite to the page's
                // order.
                chapterListParse(it).reversed()
            }
        }
    }

    /**
     * Each chapter link gives its href as the url and its full text as the name.
     */
    override fun chapterFromElement(element: Element): SChapter {
        return SChapter.create().apply {
            setUrlWithoutDomain(element.attr("href"))
            name = element.text()
        }
    }

    /**
     * Every field except the description is read from the info column. If that column is missing,
     * the thumbnail, author, genre and status stay unset.
     */
    override fun mangaDetailsParse(document: Document): SManga {
        val column = document.select(".col-novel-main .col-info-desc").first()
        return SManga.create().apply {
            description = document.select("#tab-description .desc-text").first()?.text()
            if(column!=null){
                this.thumbnail_url = column.select(".books .book img").first()?.attr("data-src")
                
                column.select(".desc .info.info-meta").first()?.let { info ->
                    this.author = info.select("li > h3:contains(Author:)").first()?.parentNode()?.let {
                        it as Element
                        it.select("a")?.let{ it.joinToString(", "){ it.text() } }
                    }
                    this.artist = null
                    this.genre = info.select("li > h3:contains(Genre:)").first()?.parentNode()?.let{
                        it as Element
                        it.select("a")?.let{ it.joinToString(", "){ it.text() } }
                    }
                    // A missing status turns into the text "null", which matches neither case and
                    // gives UNKNOWN. "Ongoing" is tested first, so text containing both words maps
                    // to ONGOING.
                    val statusText = (info.select("li > h3:contains(Status:)")?.first()?.parentNode() as? Element)?.select("a")?.first()?.text().toString()
                    this.status =
                        when {
                            statusText.contains("Ongoing") -> SManga.ONGOING
                            statusText.contains("Completed") -> SManga.COMPLETED
                            else -> SManga.UNKNOWN
                        }
                }
            }
        }
    }

    /**
     * Strips scripts and empty paragraphs from the chapter body, then sanitizes the remaining
     * HTML. A page without #chr-content yields empty content.
     */
    override fun pageContent(document: Document): Page {
        val content =document.select("#chr-content").first()?.also{
            it.select("script").remove()
            it.select("p").forEach{
                if(it.text().isEmpty()){ it.remove() }
            }
            
            // Links are replaced by their text in bold
            it.select("a").forEach{
                if(it.text().isEmpty()){ it.remove() }
                else{
                    // Replacing the link before cleaning keeps its words. The relaxed safelist
                    // allows b elements, so the bold text survives.
                    val bold = Element("b")
                    bold.text(it.text())
                    it.replaceWith(bold)
                }
            }
        }?.html()?.let{
                // The empty base URI means relative links are not resolved against any base while
                // cleaning.
                Jsoup.clean(it, "", Safelist.relaxed())
        } ?: ""
        return Page(content,document.location())
    }

    /**
     * searchMangaRequest reads these filters by index, so their order here must not change.
     */
    override fun getFilterList(): FilterList = FilterList(
        OrderBy(), 
        GenreList("Genres", getGenreList())
    )
    
    /**
     * The option order fixes the state numbers that searchMangaRequest maps to sort paths.
     */
    class OrderBy : Filter.Select<String>("Order By", arrayOf("Most Popular", "Completed", "Latest", "Hottest", "OnGoing"))
    class Genre (val name: String)
    /**
     * The default state 0 selects the first value, which is "None" in the list built below.
     */
    class GenreList(name: String, values: Array<String>, state: Int = 0) : Filter.Select<String>(name, values, state)

    /**
     * "None" must stay first, because it is the default and it means no genre path. Every other
     * entry is passed through toSlug to build the genre url.
     */
    private fun getGenreList() = arrayOf(
        "None", "Action", "Adult", "Adventure", "Anime", "Arts", "Comedy", "Drama", "Eastern", "Ecchi", "Fan-fiction",
        "Fanfiction", "Fantas", "Fantasy", "First contact", "Game", "Gender bender", "Harem", "Hentai",
        "Historical", "Horror", "Isekai", "Josei", "Lgbt+", "Litrpg", "Magic", "Magical realism", "Male lead",
        "Manhua", "Martial arts", "Mature", "Mecha", "Military", "Modern life", "Movies", "Mystery", "Portal fantasy",
        "Psychological", "Realistic fiction", "Reincarnation", "Romance", "School life", "Sci-fi", "Seinen", "Shoujo",
        "Shoujo ai", "Shounen", "Shounen ai", "Slice of life", "Smut", "Sports", "Supernatural", "System",
        "Tragedy", "Urban life", "Video games", "Wuxia", "Xianxia", "Xuanhuan", "Yaoi", "Yuri"
    )
    
}
