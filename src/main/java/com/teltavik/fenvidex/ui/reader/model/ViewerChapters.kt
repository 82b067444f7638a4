/*
 * The current chapter and its neighbours; either neighbour may be null.
 */
package com.teltavik.fenvidex.ui.reader.model

data class ViewerChapters(
    val currChapter: ReaderChapter,
    val prevChapter: ReaderChapter?,
    val nextChapter: ReaderChapter?,
)
