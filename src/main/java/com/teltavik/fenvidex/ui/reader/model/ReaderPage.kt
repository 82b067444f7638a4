package com.teltavik.fenvidex.ui.reader.model

import com.teltavik.fenvidex.source.model.Page
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The text of a chapter as the reader shows it; null content is loaded from the source.
 */
class ReaderPage(content: String?) : Page(content.orEmpty()) {

    lateinit var chapter: ReaderChapter

    /**
     * Loading progress, from 0 to 100.
     */
    val progressFlow: StateFlow<Int> = MutableStateFlow(0)

    init {
        this.content = content
    }
}
