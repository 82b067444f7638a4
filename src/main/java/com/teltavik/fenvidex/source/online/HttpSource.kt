/*
 * Runs a source's jobs over HTTP. Each fetch method asks a subclass for a Request, sends it
 * through client with newCall and asObservableSuccess, and maps the response through the matching
 * parse method. Subclasses supply the request and parse pairs for the popular, search and latest
 * lists. For details, chapters and chapter text they supply the parse, while the request defaults
 * to a GET of baseUrl plus the stored url with headers. The id comes from name, lang and
 * versionId, and headers is built once from headersBuilder on first use.
 */
package com.teltavik.fenvidex.source.online

import com.teltavik.fenvidex.network.GET
import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.network.asObservableSuccess
import com.teltavik.fenvidex.source.CatalogueSource
import com.teltavik.fenvidex.source.model.FilterList
import com.teltavik.fenvidex.source.model.MangasPage
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga

import fenvidex.core.util.lang.awaitSingle

import java.net.URI
import java.net.URISyntaxException
import java.security.MessageDigest

import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import rx.Observable

import uy.kohesive.injekt.injectLazy

/**
 * A source read over HTTP. Each job is a request built by the source and a parse of its response.
 */
abstract class HttpSource : CatalogueSource {

    /**
     * Lazy, because subclasses read network.client in their own initializers.
     */
    protected val network: NetworkHelper by injectLazy()

    /**
     * The default detail, chapter and text requests join this to a stored url by plain string
     * concatenation. Stored urls are therefore the path part that setUrlWithoutDomain keeps.
     */
    abstract val baseUrl: String

    /**
     * Bumped when a source changes its address for good, so its novels get a new id.
     */
    open val versionId = 1

    /**
     * The first 8 bytes of the MD5 of "name/lang/versionId", made positive.
     */
    override val id by lazy {
        // Only the name is lowercased. A change in its case keeps the id, while a change of lang
        // or versionId gives a new one.
        val key = "${name.lowercase()}/$lang/$versionId"
        // Each digest byte is masked with 0xff before it is shifted, so a negative byte such as
        // 0xF0 contributes 0xF0 and not a run of sign bits. Byte 0 lands in the top 8 bits and
        // byte 7 in the lowest. The final and with Long.MAX_VALUE clears bit 63.
        val bytes = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        (0..7).map { bytes[it].toLong() and 0xff shl 8 * (7 - it) }.reduce(Long::or) and Long.MAX_VALUE
    }

    /**
     * Lazy, because headersBuilder() of a subclass may read its own fields.
     */
    val headers: Headers by lazy { headersBuilder().build() }

    /**
     * Every fetch method sends through this, so an override changes the client for all of the
     * source's requests.
     */
    open val client: OkHttpClient
        get() = network.client

    /**
     * Called once, by the lazy headers. An override that does not start from super drops the
     * User-Agent.
     */
    protected open fun headersBuilder() = Headers.Builder()
        .add("User-Agent", network.defaultUserAgentProvider())

    override fun toString() = "$name (${lang.uppercase()})"

    // Popular

    override fun fetchPopularManga(page: Int): Observable<MangasPage> =
        client.newCall(popularMangaRequest(page))
            .asObservableSuccess()
            .map { popularMangaParse(it) }

    protected abstract fun popularMangaRequest(page: Int): Request

    protected abstract fun popularMangaParse(response: Response): MangasPage

    // Search

    override fun fetchSearchManga(page: Int, query: String, filters: FilterList): Observable<MangasPage> =
        client.newCall(searchMangaRequest(page, query, filters))
            .asObservableSuccess()
            .map { searchMangaParse(it) }

    protected abstract fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request

    protected abstract fun searchMangaParse(response: Response): MangasPage

    // Latest

    override fun fetchLatestUpdates(page: Int): Observable<MangasPage> =
        client.newCall(latestUpdatesRequest(page))
            .asObservableSuccess()
            .map { latestUpdatesParse(it) }

    protected abstract fun latestUpdatesRequest(page: Int): Request

    protected abstract fun latestUpdatesParse(response: Response): MangasPage

    // Details

    open fun fetchMangaDetails(manga: SManga): Observable<SManga> =
        client.newCall(mangaDetailsRequest(manga))
            .asObservableSuccess()
            .map { mangaDetailsParse(it) }

    open fun mangaDetailsRequest(manga: SManga): Request = GET(baseUrl + manga.url, headers)

    protected abstract fun mangaDetailsParse(response: Response): SManga

    // Chapters

    open fun fetchChapterList(manga: SManga): Observable<List<SChapter>> =
        client.newCall(chapterListRequest(manga))
            .asObservableSuccess()
            .map { chapterListParse(it) }

    protected open fun chapterListRequest(manga: SManga): Request = GET(baseUrl + manga.url, headers)

    protected abstract fun chapterListParse(response: Response): List<SChapter>

    // Chapter text

    fun fetchPageContent(chapter: SChapter): Observable<Page> =
        client.newCall(pageContentRequest(chapter))
            .asObservableSuccess()
            .map { pageContentParse(it) }

    /**
     * Suspending form of fetchPageContent: it waits for the Page the Observable emits.
     */
    suspend fun getPageContent(chapter: SChapter): Page = fetchPageContent(chapter).awaitSingle()

    protected open fun pageContentRequest(chapter: SChapter): Request = GET(baseUrl + chapter.url, headers)

    protected abstract fun pageContentParse(response: Response): Page

    override fun getFilterList() = FilterList()

    /**
     * Keeps the path, query and fragment of [url], so requests add it to [baseUrl].
     */
    fun SManga.setUrlWithoutDomain(url: String) {
        this.url = getUrlWithoutDomain(url)
    }

    fun SChapter.setUrlWithoutDomain(url: String) {
        this.url = getUrlWithoutDomain(url)
    }

    private fun getUrlWithoutDomain(orig: String): String = try {
        val uri = URI(orig.replace(" ", "%20"))
        var out = uri.path
        if (uri.query != null) out += "?" + uri.query
        if (uri.fragment != null) out += "#" + uri.fragment
        out
    } catch (e: URISyntaxException) {
        // A string that URI still rejects is stored unchanged, host included.
        orig
    }
}
