/*
 * Sets up the Arabic RiwyatSpace Madara source and replaces pageContent with its own chapter
 * extraction. After countViews runs, it takes the first nested text block, removes hidden and
 * structural elements, then removes paragraphs and links that have no text. Links that have text
 * become bold text. The result is cleaned with jsoup's relaxed safelist.
 */
package com.teltavik.fenvidex.source.api.all.madara

import com.teltavik.fenvidex.source.model.Page

import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.safety.Safelist
import org.jsoup.select.Selector

class Riwyat : Madara(
    "RiwyatSpace",
    "https://riwyatspace.com",
    "ar",
    2131755032
) {
    override val useNewChapterEndpoint: Boolean = true

    override fun pageContent(document: Document): Page {
        countViews(document)
        val content = Selector
            .select(".reading-content .text-left .text-right", document)
            .first()

        // Stays empty when the selector finds no block, so the returned Page then holds an empty
        // text.
        var chapterText = ""

        content?.let { text ->
            Selector.select("div,h6,#w-marker,input,p[style=\"display: none;\"]", text).remove()
            Selector
                .select("p", text)
                .map { paragraph ->
                    if(paragraph.text().isEmpty()) {
                        paragraph.remove()
                    }
                }
            // Empty links are dropped, the rest are turned into bold text
            Selector
                .select("a", text)
                .map {element ->
                    if(element.text().isEmpty()) {
                        element.remove()
                    }
                    else {
                        val newElement = Element("b")
                        newElement.text(element.text())
                        element.replaceWith(newElement)
                    }
                }
            // Only tags allowed by Safelist.relaxed survive, and the bold tags made above are
            // among them.
            chapterText = Jsoup.clean(text.html(), "", Safelist.relaxed())
        }

        // The page is tied to the address the document was loaded from.
        return Page(chapterText, document.location())
    }
}
