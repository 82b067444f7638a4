/*
 * Fills in HttpSource's response parsers by turning each response into a Jsoup Document and
 * handing it to selector and element methods that subclasses supply. The popular, search and
 * latest lists share one routine. It maps every element the list selector matches to a novel and
 * sets hasNextPage from the next-page selector. Details and chapter text go to overloads that take
 * the Document. Chapters come from a single selector with no paging.
 */
package com.teltavik.fenvidex.source.online

import com.teltavik.fenvidex.source.model.MangasPage
import com.teltavik.fenvidex.source.model.Page
import com.teltavik.fenvidex.source.model.SChapter
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.util.asJsoup

import okhttp3.Response

import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

/**
 * An [HttpSource] that reads HTML pages with CSS selectors. A null next-page selector means
 * the list has a single page.
 */
abstract class ParsedHttpSource : HttpSource() {

    override fun popularMangaParse(response: Response): MangasPage =
        parseList(response, popularMangaSelector(), popularMangaNextPageSelector(), ::popularMangaFromElement)

    protected abstract fun popularMangaSelector(): String

    protected abstract fun popularMangaFromElement(element: Element): SManga

    protected abstract fun popularMangaNextPageSelector(): String?

    override fun searchMangaParse(response: Response): MangasPage =
        parseList(response, searchMangaSelector(), searchMangaNextPageSelector(), ::searchMangaFromElement)

    protected abstract fun searchMangaSelector(): String

    protected abstract fun searchMangaFromElement(element: Element): SManga

    protected abstract fun searchMangaNextPageSelector(): String?

    override fun latestUpdatesParse(response: Response): MangasPage =
        parseList(response, latestUpdatesSelector(), latestUpdatesNextPageSelector(), ::latestUpdatesFromElement)

    protected abstract fun latestUpdatesSelector(): String

    protected abstract fun latestUpdatesFromElement(element: Element): SManga

    protected abstract fun latestUpdatesNextPageSelector(): String?

    private fun parseList(
        response: Response,
        selector: String,
        nextPageSelector: String?,
        fromElement: (Element) -> SManga,
    ): MangasPage {
        val document = response.asJsoup()
        // The novels come out in document order, one per matched element. If nothing matches, the
        // page is empty.
        val mangas = document.select(selector).map { fromElement(it) }
        // hasNextPage is true only when a next-page selector is given and matches at least one
        // element. A null selector or no match gives false, which ends paging.
        val hasNextPage = nextPageSelector?.let { document.selectFirst(it) } != null
        return MangasPage(mangas, hasNextPage)
    }

    /**
     * Overload resolution picks the Document version, which the subclass implements.
     */
    override fun mangaDetailsParse(response: Response): SManga = mangaDetailsParse(response.asJsoup())

    protected abstract fun mangaDetailsParse(document: Document): SManga

    /**
     * Every element the selector matches becomes a chapter, in document order.
     */
    override fun chapterListParse(response: Response): List<SChapter> =
        response.asJsoup().select(chapterListSelector()).map { chapterFromElement(it) }

    protected abstract fun chapterListSelector(): String

    protected abstract fun chapterFromElement(element: Element): SChapter

    /**
     * The subclass builds the Page from the whole parsed document.
     */
    override fun pageContentParse(response: Response): Page = pageContent(response.asJsoup())

    protected abstract fun pageContent(document: Document): Page
}
