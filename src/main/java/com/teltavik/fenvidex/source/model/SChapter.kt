package com.teltavik.fenvidex.source.model

/**
 * A chapter as a source reads it. [date_upload] is in epoch milliseconds, 0 when unknown.
 */
interface SChapter {

    var url: String

    var name: String

    var date_upload: Long

    var chapter_number: Float

    companion object {
        fun create(): SChapter = SChapterImpl()
    }
}

class SChapterImpl : SChapter {
    override var url: String = ""
    override var name: String = ""
    override var date_upload: Long = 0
    override var chapter_number: Float = -1f
}
