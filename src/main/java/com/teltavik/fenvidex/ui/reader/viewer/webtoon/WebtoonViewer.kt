/*
 * Shows the current chapter's page in a full-size vertical RecyclerView. setChapters replaces the
 * list with that single page, or with nothing when no page has been made yet, and returns to the
 * top. The adapter binds each page into a WebtoonPageHolder. destroy cancels the coroutine scope
 * shared with the config, then destroys every holder ever created.
 */
package com.teltavik.fenvidex.ui.reader.viewer.webtoon

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.fenvidex.ui.reader.ReaderActivity
import com.teltavik.fenvidex.ui.reader.model.ReaderPage
import com.teltavik.fenvidex.ui.reader.model.ViewerChapters
import com.teltavik.fenvidex.ui.reader.viewer.ReaderPageImageView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Continuous viewer: the pages of the current chapter in a vertical list.
 */
class WebtoonViewer(
    val activity: ReaderActivity,
    val isContinuous: Boolean = true,
) {
    private val scope = MainScope()

    val recycler = RecyclerView(activity)

    /**
     * The config collects preference changes in this scope, so that collection stops when destroy
     * cancels it.
     */
    val config = WebtoonConfig(scope = scope)

    private val adapter = Adapter()

    init {
        recycler.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
    }

    fun setChapters(chapters: ViewerChapters) {
        // listOfNotNull gives an empty list while the chapter has no page; the previous and next
        // chapters are not shown.
        adapter.pages = listOfNotNull(chapters.currChapter.page)
        adapter.notifyDataSetChanged()
        recycler.scrollToPosition(0)
    }

    fun destroy() {
        scope.cancel()
        adapter.holders.forEach { it.destroy() }
    }

    private inner class Adapter : RecyclerView.Adapter<WebtoonPageHolder>() {
        var pages: List<ReaderPage> = emptyList()

        /**
         * Every holder made, bound or not, so that the viewer can release them all.
         */
        val holders = mutableListOf<WebtoonPageHolder>()

        override fun getItemCount() = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            WebtoonPageHolder(ReaderPageImageView(parent.context), this@WebtoonViewer).also { holders += it }

        override fun onBindViewHolder(holder: WebtoonPageHolder, position: Int) {
            holder.bind(pages[position])
        }

        /**
         * Runs when a holder leaves the screen to be reused, as opposed to destroy, which ends
         * every holder.
         */
        override fun onViewRecycled(holder: WebtoonPageHolder) {
            holder.recycle()
        }
    }
}
