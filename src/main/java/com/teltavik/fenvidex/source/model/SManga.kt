/*
 * Holds the fields a source fills in for a novel. create() returns an SMangaImpl with an empty url
 * and title, null optional fields and status UNKNOWN.
 */
package com.teltavik.fenvidex.source.model

/**
 * A novel as a source reads it. [genre] holds the genres joined with ", ".
 */
interface SManga {

    var url: String

    var title: String

    var author: String?

    var artist: String?

    var description: String?

    var genre: String?

    var status: Int

    var thumbnail_url: String?

    companion object {
        // These are the values status takes. SMangaImpl starts at UNKNOWN until a parse sets one.
        const val UNKNOWN = 0
        const val ONGOING = 1
        const val COMPLETED = 2
        const val LICENSED = 3

        fun create(): SManga = SMangaImpl()
    }
}

class SMangaImpl : SManga {
    override var url: String = ""
    override var title: String = ""
    override var author: String? = null
    override var artist: String? = null
    override var description: String? = null
    override var genre: String? = null
    override var status: Int = SManga.UNKNOWN
    override var thumbnail_url: String? = null
}
