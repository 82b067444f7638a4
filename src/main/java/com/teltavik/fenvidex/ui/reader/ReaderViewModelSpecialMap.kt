package com.teltavik.fenvidex.ui.reader

import com.teltavik.fenvidex.ui.reader.model.ReaderChapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each reader state to the current chapter of its viewer chapters.
 */
class ReaderViewModelSpecialMap(
    private val flow: Flow<ReaderViewModel.State>
): Flow<ReaderChapter?> {

    /**
     * Each collector re-collects the upstream state flow; nothing is shared or cached between
     * collectors.
     */
    override suspend fun collect(collector: FlowCollector<ReaderChapter?>) {
        // Emits null when there are no viewer chapters or no current chapter, and repeats the same
        // chapter for every state without deduplicating.
        flow.collect { state ->
            state.viewerChapters
                ?.currChapter
                .also { collector.emit(it) }
        }
    }

}
