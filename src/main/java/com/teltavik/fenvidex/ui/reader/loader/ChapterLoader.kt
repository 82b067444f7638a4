package com.teltavik.fenvidex.ui.reader.loader

import com.teltavik.fenvidex.source.online.HttpSource
import com.teltavik.fenvidex.ui.reader.model.ReaderChapter
import com.teltavik.fenvidex.ui.reader.model.ReaderPage

/**
 * Gives a chapter of [source] its loader and its page, whose text is kept or loaded by the loader.
 */
class ChapterLoader(val source: HttpSource) {

    fun loadChapter(chapter: ReaderChapter) {
        if (chapter.page != null) return
        chapter.source = source
        chapter.pageLoader = HttpPageLoader(chapter, source)
        chapter.page = ReaderPage(chapter.chapter.content).also { it.chapter = chapter }
    }
}
