/*
 * Scrapes a French web-novel site into SManga, SChapter and Page objects. Popular, latest and
 * search all fetch the same paged index, and each article element is read the same way. Latest
 * reorders each page by a timestamp estimated from relative French time text. Search filters that
 * page on the device by title substring and by the chosen filters, comparing them against text on
 * the page. Details and the chapter list come from the work's page, where chapters are grouped by
 * volume spoilers. Chapter text is stripped of extra elements and sanitized, and all requests go
 * through a lazily built client with a stored user agent and a rate limit.
 */
package com.teltavik.fenvidex.source.api.fr

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.randomua.getPrefUAType
import com.teltavik.fenvidex.data.randomua.setRandomUserAgent
import com.teltavik.fenvidex.network.GET
import com.teltavik.fenvidex.network.asObservableSuccess
import com.teltavik.fenvidex.network.interceptor.rateLimit
import com.teltavik.fenvidex.source.model.Filter
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.MangasPage
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.online.ParsedHttpSource
import com.teltavik.fenvidex.util.asJsoup
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist
import rx.Observable
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class NovelDeGlaceSource : ParsedHttpSource(){

    override val lang = "fr"
    override val supportsLatest = true
    override val name = "NovelDeGlace"
    override val baseUrl = "https://noveldeglace.com"
    override val icon = R.drawable.icon_novel_deglace

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.FRENCH)
    /**
     * Tests units in a fixed order (seconds, minutes, hours, days, months, years), and the first
     * unit found anywhere in the text wins. For "1 mois 2 jours", days is tested before months, so
     * the result is now minus 2 × 86,400,000 ms. Months count as 30 days and years as 365. Text
     * with no unit returns 0, so that item sorts last in a descending sort.
     */
    private fun calculatePublicationTimestamp(timeText: String): Long {
        val currentTimestamp = System.currentTimeMillis()
        val secondsPattern = Regex("(\\d+)\\s*secondes?")
        val minutesPattern = Regex("(\\d+)\\s*minutes?")
        val hoursPattern = Regex("(\\d+)\\s*heures?")
        val daysPattern = Regex("(\\d+)\\s*jours?")
        val monthsPattern = Regex("(\\d+)\\s*mois")
        val yearsPattern = Regex("(\\d+)\\s*ans?")
        val interval:Long = when {
            secondsPattern.containsMatchIn(timeText) -> {
                val matchResult = secondsPattern.find(timeText)!!
                // A number too large for Int becomes 0, so the interval is 0 and the result is the
                // current time.
                val value = matchResult.groupValues[1].toIntOrNull() ?: 0
                TimeUnit.SECONDS.toMillis(value.toLong())
            }
            minutesPattern.containsMatchIn(timeText) -> {
                val matchResult = minutesPattern.find(timeText)!!
                val value = matchResult.groupValues[1].toIntOrNull() ?: 0
                TimeUnit.MINUTES.toMillis(value.toLong())
            }
            hoursPattern.containsMatchIn(timeText) -> {
                val matchResult = hoursPattern.find(timeText)!!
                val value = matchResult.groupValues[1].toIntOrNull() ?: 0
                TimeUnit.HOURS.toMillis(value.toLong())
            }
            daysPattern.containsMatchIn(timeText) -> {
                val matchResult = daysPattern.find(timeText)!!
                val value = matchResult.groupValues[1].toIntOrNull() ?: 0
                TimeUnit.DAYS.toMillis(value.toLong())
            }
            monthsPattern.containsMatchIn(timeText) -> {
                val matchResult = monthsPattern.find(timeText)!!
                val value = matchResult.groupValues[1].toIntOrNull() ?: 0
                // For example, "2 mois" gives 60 days, which is 5,184,000,000 ms.
                TimeUnit.DAYS.toMillis((value * 30).toLong())
            }
            yearsPattern.containsMatchIn(timeText) -> {
                val matchResult = yearsPattern.find(timeText)!!
                val value = matchResult.groupValues[1].toIntOrNull() ?: 0
                TimeUnit.DAYS.toMillis((value * 365).toLong())
            }
            else -> return 0 // Unknown interval
        }
        // The result is an estimate tied to the moment of parsing, so the same text yields
        // different values on different calls.
        return currentTimestamp - interval
    }
    // ============================== Client ==============================
    private val preferences: SharedPreferences by lazy {
        // The preferences file is keyed by the source id and is opened lazily, on the first access
        // to client.
        Injekt.get<Application>().getSharedPreferences("source_$id", Context.MODE_PRIVATE)
    }

    override val client: OkHttpClient by lazy {
        // Starts from a builder made from the shared client, so the shared client itself keeps its
        // settings.
        val builder = network.client.newBuilder()
        // Passes the stored user-agent type, the stored custom user-agent string (null when none
        // is saved) and a filter list containing only "chrome".
        builder.setRandomUserAgent(userAgentType = preferences.getPrefUAType(),
            customUA = preferences.getString("pref_key_custom_ua_",null),
            filterInclude = listOf("chrome"))
        // Caps request throughput at 4 permits over the rate-limit helper's period.
        builder.rateLimit(permits = 4)
        builder.build()
    }
    // ============================ Popular ===============================
    override fun popularMangaRequest(page: Int): Request = GET("$baseUrl/roman/page/$page", headers)
    override fun popularMangaSelector(): String = "#content article"
    /**
     * Each field is read from inside one article. Elements.attr returns the value from the first
     * matching element that has the attribute, and an empty string when none does, so a missing
     * image or link yields "".
     */
    override fun popularMangaFromElement(element: Element): SManga {
        return SManga.create().apply {
            title = element.select("h2").text().trim()
            thumbnail_url = element.select("img").attr("src")
            setUrlWithoutDomain(element.select("h2" +
                    " > a").attr("href"))
        }
    }
    /**
     * A next page is reported only while a pagination link containing the › character is present.
     */
    override fun popularMangaNextPageSelector(): String = ".pagination_container .pagination a:contains(›)"
    // ============================ Latest ================================
    override fun latestUpdatesRequest(page: Int): Request = popularMangaRequest(page)
    override fun latestUpdatesSelector(): String = popularMangaSelector()
    override fun latestUpdatesFromElement(element: Element): SManga = popularMangaFromElement(element)
    override fun latestUpdatesNextPageSelector(): String = popularMangaNextPageSelector()
    /**
     * Uses the same index page as popular and only reorders the items within that page. Order
     * across pages is unchanged, and items with equal estimates keep their page order because the
     * sort is stable.
     */
    override fun latestUpdatesParse(response: Response): MangasPage {
        val document = response.asJsoup()
        val mangaList = document.select(latestUpdatesSelector()).sortedByDescending {
            // Joins the text of every div whose text contains the label; an outer div contains its
            // inner ones, so their text can be repeated. The first unit pattern that matches
            // anywhere in the joined text decides the estimate.
            calculatePublicationTimestamp(it.select("div:contains(Dernière publication)").text())
        }.map { latestUpdatesFromElement(it)}
        // Reads the pagination from the whole document, independently of how items were reordered.
        val hasNextPage = document.select(latestUpdatesNextPageSelector()).first() != null

        return MangasPage(mangaList, hasNextPage)
    }

    // ============================== Filter ================================
    override fun getFilterList() = FilterList(
        StatusFilter(),
        ClassificationFilter(),
        CategoryFilter(),
        GenreList(
            "Genres", listOf(
                Genre("Action", "action"),
                Genre("Aventure", "aventure"),
                Genre("Comédie", "comedie"),
                Genre("Drame", "drame"),
                Genre("Fantastique", "fantastique"),
                Genre("Harem", "harem"),
                Genre("Psychologique", "psychologique"),
                Genre("Romance", "romance"),
                Genre("Ecchi", "ecchi"),
                Genre("Mature", "mature"),
                Genre("Surnaturel", "surnaturel"),
                Genre("Vie scolaire", "vie-scolaire"),
                Genre("Adulte", "adulte"),
                Genre("Tragédie", "tragedie"),
                Genre("Arts Martiaux", "arts-martiaux"),
                Genre("Pas de harem", "pas-de-harem"),
                Genre("Tranche de vie", "tranche-de-vie"),
                Genre("Mecha", "mecha"),
                Genre("Sci-fi", "sci-fi"),
                Genre("Science-Fiction", "science-fiction"),
                Genre("Anti-Héros", "anti-heros"),
                Genre("Horreur", "horreur"),
                Genre("Insectes", "insectes"),
                Genre("Mystère", "mystere"),
                Genre("Lolicon", "lolicon"),
                Genre("Shoujo Ai", "shoujo-ai"),
                Genre("Smut", "smut"),
                Genre("Xuanhuan", "xuanhuan"),
                Genre("Shotacon", "shotacon"),
            )
        ),
    )

    /**
     * Filters only the single index page that was fetched. A page can therefore come back empty
     * while hasNextPage is still true, and the caller must keep paging to find matches.
     */
    private fun searchMangaParse(response: Response, query: String, filters: FilterList): MangasPage {
        val document = response.asJsoup()
        // The title test is a case-insensitive substring match on h2.entry-title, so an empty
        // query keeps every article.
        val elements =  document.select(searchMangaSelector()).filter {
            val title = it.select("h2.entry-title").text()
            title.lowercase().contains(query.lowercase())
        }.filter { element ->
            var filterSuccess = true

            // Filters left at index 0 are skipped. Once filterSuccess turns false, no later branch
            // can set it back to true.
            for (filter in filters) {
                when (filter) {
                    is StatusFilter -> {
                        if (filter.state == 0) continue
                        // When the span is absent, the nullable text becomes the string "null",
                        // which matches no filter value, so the article is dropped.
                        val statutUri = element.selectFirst("div.type > span.color")?.text().toString()
                        // The comparison is exact against the pair's second value, for example
                        // "Terminé" or "En cours".
                        if(filterSuccess && statutUri == filter.toUriPart()) continue else filterSuccess = false
                    }
                    is ClassificationFilter -> {
                        if (filter.state == 0) continue
                        // Joins the text of all matching spans with spaces, so an article with two
                        // classification spans never equals a single value.
                        val classificationUri = element.select(".classification > span").text()
                        if(filterSuccess && classificationUri == filter.toUriPart()) continue else filterSuccess = false
                    }
                    is CategoryFilter -> {
                        if (filter.state == 0) continue
                        // Compares only the first category link's text, exactly; for example
                        // "seinen" matches but "Seinen" does not.
                        val categoryUri = element.selectFirst(".categorie .label-categorie a")?.text().toString()
                        if(filterSuccess && categoryUri == filter.toUriPart()) continue else filterSuccess = false
                    }
                    is GenreList -> {
                        // Included genre names must all appear among the manga's genre link
                        // texts, and excluded names must not appear at all. The comparison is
                        // exact string equality.
                        val genresInclude = filter.state.filter { it.isIncluded() }.map { it.name }
                        val genresExclude = filter.state.filter { it.isExcluded() }.map { it.name }
                        val genresManga = element.select(".genre .label-primary a").map { it.text() }

                        // For example, with Action included and Harem excluded, an article with
                        // [Action, Romance] passes and one with [Action, Harem] fails. Genres left
                        // in the ignore state take no part in the test.
                        if(filterSuccess &&  genresInclude.all{it in genresManga} && genresExclude.none { it in genresManga }) continue else filterSuccess = false
                    }
                    else -> {}
                }
            }
            filterSuccess
        }.map { searchMangaFromElement(it) }
        // This is computed from the unfiltered document, so it does not depend on how many
        // articles passed the filters.
        val hasNextPage = document.select(searchMangaNextPageSelector()).first() != null

        return MangasPage(elements, hasNextPage)
    }

    /**
     * Query and filters are not sent; filtering happens after the response is parsed, in
     * searchMangaParse.
     */
    override fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request {
        return popularMangaRequest(page)
    }
    override fun searchMangaSelector(): String = popularMangaSelector()
    override fun searchMangaFromElement(element: Element): SManga = popularMangaFromElement(element)
    override fun searchMangaNextPageSelector(): String = popularMangaNextPageSelector()

    /**
     * This override exists so that searchMangaParse receives the query and filters along with the
     * response. Defer builds the request only when the observable is subscribed.
     */
    override fun fetchSearchManga(page: Int, query: String, filters: FilterList): Observable<MangasPage> {
        return Observable.defer {
            try {
                client.newCall(searchMangaRequest(page, query, filters)).asObservableSuccess()
            } catch (e: NoClassDefFoundError) {
                // A NoClassDefFoundError is wrapped in a RuntimeException so that it is handled as
                // an ordinary exception rather than as an Error.
                throw RuntimeException(e)
            }
        }.map { response ->
            searchMangaParse(response, query, filters)
        }
    }

    // ============================== Manga Details ================================
    override fun mangaDetailsRequest(manga: SManga): Request = GET(baseUrl + manga.url, headers)
    /**
     * Author and artist are taken from the parent of the bold label, with the label text cut out.
     * They are null when the label is missing.
     */
    override fun mangaDetailsParse(document: Document): SManga {
        return SManga.create().apply {
            author = document.selectFirst("strong:contains(Auteur :)")?.parent()?.text()?.replace("Auteur :", "")?.trim()
            artist = document.selectFirst("strong:contains(Illustrateur :)")?.parent()?.text()?.replace("Illustrateur :", "")?.trim()
            genre = document.select(".categorie").text().replace("Catégorie :","").trim()
            // Matches the parent's full class attribute exactly. etat0 and etat1 map to ongoing,
            // etat5 to completed, and etat4 and etat6 to the raw values 6 and 5. Any other class,
            // or a missing label (read as ""), gives unknown.
            status = when (document.selectFirst("strong:contains(Statut :)")?.parent()?.attr("class") ?: "") {
                "type etat0" -> SManga.ONGOING
                "type etat1" -> SManga.ONGOING
                "type etat4" -> 6
                "type etat5" -> SManga.COMPLETED
                "type etat6" -> 5
                else -> SManga.UNKNOWN
            }
            // An empty string results when no synopsis block exists.
            description = document.select("div[data-title=Synopsis]").text().trim()
            thumbnail_url = document.select(".su-row > div > div > img").attr("src")
        }
    }

    // ============================== Chapters ================================
    override fun chapterListRequest(manga: SManga): Request = GET(baseUrl + manga.url, headers)
    /**
     * Each .su-spoiler block is a volume. Chapters are numbered in page order across all volumes,
     * and then the whole list is reversed. For example, volume A with two chapters and volume B
     * with one are numbered 1, 2, 3 and returned as B/3, A/2, A/1.
     */
    override fun chapterListParse(response: Response): List<SChapter> {
        val document = response.asJsoup()
        // This counter is shared by the nested lambdas. The numbering depends on flatMap and map
        // running eagerly and in order.
        var chapterNumb  = 0
        val volumeList = document.select(".su-spoiler")
        return volumeList.flatMap { e ->
            val volume = e.selectFirst(".su-spoiler-title")?.text().toString().trim()
            e.select(chapterListSelector()).map {
                chapterNumb+=1
                val chapter = chapterFromElement(it)
                chapter.apply {
                    name = "$volume - ${chapter.name}"
                    chapter_number = chapterNumb.toFloat()
                }
            }
        }.reversed()
    }
    /**
     * Only list items of class chpt with a link are chapters; the link's text becomes the chapter
     * name.
     */
    override fun chapterListSelector(): String = "ul li.chpt > a[href]"
    /**
     * The upload date comes from the text of the enclosing element. When that element holds part
     * links whose following nodes carry dates, the last of those dates wins. A date that cannot be
     * parsed becomes the current time. When no date is found, date_upload is left as
     * SChapter.create() set it.
     */
    override fun chapterFromElement(element: Element): SChapter {
        val chapter = SChapter.create()
        chapter.name = element.text().trim()
        chapter.setUrlWithoutDomain(element.attr("href"))

        // Captures a parenthesized one- or two-digit day, a word made only of letters, and a
        // four-digit year. \p{L} lets accented French month names through.
        val dateRegex = Regex("\\((\\d{1,2} \\p{L}+ \\d{4})\\)")
        val parent = element.parent()
        var date = dateRegex.find(parent?.text() ?: "")?.groupValues?.get(1)

        // For each part link, reads the outer HTML of the node right after it, which is often a
        // text node, and keeps only the links where the regex finds a date.
        val datePartie = parent?.let {
            element.parent()?.select("span.partie-chapitre a")?.mapNotNull { chapitre ->
                val nextSibling = chapitre.nextSibling()?.outerHtml()
                if (nextSibling != null) {
                    dateRegex.find(nextSibling)?.groupValues?.get(1)
                } else {
                    null
                }
            }
        }
        // A non-empty list of part dates replaces the date found in the parent's text.
        if (datePartie != null && datePartie.isNotEmpty()) date = datePartie.last()

        date?.let {
            // The pattern "d" accepts the one- or two-digit days allowed by the regex. French
            // month names are required, and the date is taken at midnight in the device's time
            // zone.
            val formatter = DateTimeFormatter.ofPattern("d MMMM yyyy", Locale.FRENCH)
            val parsedDate = try {
                val localDate = LocalDate.parse(it, formatter)
                localDate.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
            chapter.date_upload = parsedDate
        }

        return chapter
    }

    // ============================== Page Content ================================
    override fun pageContent(document: Document): Page {

        // Removes the caption before either container is chosen, so it is stripped from both.
        document.select(".mistape_caption").remove()

        // Falls back to .entry-content only when no .chapter-content element exists.
        val paragraphs = document.select(".chapter-content").ifEmpty { document.select(".entry-content") }
        val textContent = if (paragraphs != null) {
            paragraphs.select("script, center, div.index").remove()

            // Elements whose text is empty are removed, including ones that hold only an image,
            // because text() ignores images.
            paragraphs.select("p, div, span").forEach { element ->
                if (element.text().isEmpty()) {
                    element.remove()
                }
            }

            // Links with visible text are replaced by bold elements holding only that text, which
            // drops their targets. Links without text are deleted.
            paragraphs.select("a").forEach { element ->
                if (element.text().isEmpty()) {
                    element.remove()
                } else {
                    val newElement = Element("b")
                    newElement.text(element.text())
                    element.replaceWith(newElement)
                }
            }
            // Passes the collected HTML through the relaxed safelist, which keeps common
            // formatting tags and strips everything else, including scripts and event attributes.
            Jsoup.clean(
                paragraphs.html(),
                "",
                Safelist.relaxed()
            )
        } else {
            ""
        }
        // The page URL is the document's own location, not a value taken from the chapter.
        return Page(text = textContent, url = document.location())
    }

    // ============================== Filters ================================
    class StatusFilter : UriPartFilter(
        "Status",
        arrayOf(
            Pair("<select>", ""),
            Pair("Completed", "Terminé"),
            Pair("Ongoing", "En cours"),
            Pair("On Hold", "En attente"),
            Pair("Dropped", "Abandonné"),
            Pair("Licensed", "Licencié"),
            Pair("Paused", "En pause"),
        ),
    )
    /**
     * Values are compared exactly with the category link text in searchMangaParse, so their
     * lowercase spelling has to match the site's text.
     */
    class CategoryFilter : UriPartFilter(
        "Category",
        arrayOf(
            Pair("<select>", ""),
            Pair("Seinen", "seinen"),
            Pair("Shonen", "shonen"),
            Pair("Yuri", "yuri"),
            Pair("Yaoi", "yaoi"),
            Pair("Fille", "fille"),
            Pair("Xuanhuan", "xuanhuan"),
            Pair("Autre", "autre"),
            Pair("Roman pour Adulte", "roman pour adulte"),
            Pair("Original", "original"),
        ),
    )
    /**
     * The values must equal the whole joined text of the classification spans.
     */
    class ClassificationFilter : UriPartFilter(
        "Classification",
        arrayOf(
            Pair("<select>", ""),
            Pair("For Everyone", "Pour tous"),
            Pair("R-15", "R-15"),
            Pair("R-18", "R-18"),
        )
    )
    /**
     * The first element of each pair is shown to the user and the second is what toUriPart
     * returns. Index 0 carries "" and is treated as no choice, through the state == 0 checks in
     * searchMangaParse.
     */
    open class UriPartFilter(
        displayName: String,
        val vals: Array<Pair<String, String>>,
    ) : Filter.Select<String>(displayName, vals.map { it.first }.toTypedArray()) {
        // The state is the selected index; for example, StatusFilter with state 2 returns "En
        // cours".
        fun toUriPart() = vals[state].second
    }
    /**
     * Each Genre in the group is a tri-state. searchMangaParse reads the included and excluded
     * ones by name.
     */
    class GenreList(name: String, genres: List<Genre>) : Filter.Group<Genre>(name, genres)
    /**
     * The name is compared against genre link text in searchMangaParse; nothing is sent to the site.
     */
    class Genre(name: String, val id: String) : Filter.TriState(name = name)

}
