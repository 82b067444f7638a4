package com.teltavik.fenvidex.data.database.models

import com.teltavik.fenvidex.source.model.SChapter
import fenvidex.data.Chapters
import fenvidex.domain.chapter.model.Chapter as DomainChapter

/**
 * A chapter row as the reader and the sources use it; [content] holds its text once loaded.
 */
class Chapter : SChapter {
    var id: Long? = null
    var manga_id: Long? = null
    override var url: String = ""
    override var name: String = ""
    /**
     * Null while the chapter's text has not been fetched. Downloader queues only chapters whose
     * domain content is null.
     */
    var content: String? = null
    var scanlator: String? = null
    var read: Boolean = false
    var bookmark: Boolean = false
    var last_page_read: Long = 0
    /**
     * Starts at -1 rather than 0, and both conversions pass the value through unchanged.
     */
    override var chapter_number: Float = -1f
    var source_order: Long = 0
    var date_fetch: Long = 0
    override var date_upload: Long = 0
    var last_modified: Long = 0
}

/**
 * Each call builds a new object, so changing it does not alter the row it came from.
 */
fun Chapters.toDbChapter() = Chapter().also {
    it.id = _id
    it.manga_id = manga_id
    it.url = url
    it.name = name
    it.content = content
    it.scanlator = scanlator
    it.read = read
    it.bookmark = bookmark
    it.last_page_read = last_page_read
    it.chapter_number = chapter_number
    it.source_order = source_order
    it.date_fetch = date_fetch
    it.date_upload = date_upload
    it.last_modified = last_modified_at
}

/**
 * Null while the chapter has no row.
 */
fun Chapter.toDomainChapter(): DomainChapter? {
    // Each ?: return null leaves the function from inside the argument list, so no domain chapter
    // is built while either id is missing.
    return DomainChapter(
        id = id ?: return null,
        mangaId = manga_id ?: return null,
        url = url,
        name = name,
        content = content,
        scanlator = scanlator,
        read = read,
        bookmark = bookmark,
        lastPageRead = last_page_read,
        chapterNumber = chapter_number,
        sourceOrder = source_order,
        dateFetch = date_fetch,
        dateUpload = date_upload,
        lastModifiedAt = last_modified,
    )
}
