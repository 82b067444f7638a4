package com.teltavik.fenvidex.ui.reader.loader

import com.teltavik.fenvidex.ui.reader.model.ReaderPage

/**
 * A page waiting in a loader's queue; a higher priority is taken first.
 */
class PriorityPage(
    val page: ReaderPage,
    val priority: Int,
) : Comparable<PriorityPage> {

    override fun compareTo(other: PriorityPage) = other.priority.compareTo(priority)
}
