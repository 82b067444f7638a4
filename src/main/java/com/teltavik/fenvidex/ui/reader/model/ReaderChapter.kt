package com.teltavik.fenvidex.ui.reader.model

import com.teltavik.fenvidex.data.database.models.Chapter
import com.teltavik.fenvidex.source.Source
import com.teltavik.fenvidex.ui.reader.loader.HttpPageLoader

/**
 * A chapter open in the reader: its page, its loader and the paragraphs read so far.
 */
class ReaderChapter(val chapter: Chapter) {

    var source: Source? = null

    var pageLoader: HttpPageLoader? = null

    var page: ReaderPage? = null

    /**
     * The paragraphs of the page, as the viewer found them; text-to-speech reads them.
     */
    val contentList: MutableList<String> = mutableListOf()

    var totalTextElements = 0

    var lastReadElementIndex = chapter.last_page_read.toInt()
}
