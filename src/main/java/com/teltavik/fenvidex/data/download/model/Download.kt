package com.teltavik.fenvidex.data.download.model

import com.teltavik.fenvidex.source.online.HttpSource
import fenvidex.data.Mangas
import fenvidex.domain.chapter.model.Chapter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * One chapter in the download queue, with the novel's row and the source that serves its text.
 */
class Download(
    val source: HttpSource,
    val manga: Mangas,
    val chapter: Chapter,
) {

    private val _statusFlow = MutableStateFlow(State.QUEUE)
    val statusFlow = _statusFlow.asStateFlow()

    var status: State
        get() = _statusFlow.value
        set(value) {
            _statusFlow.value = value
        }

    enum class State {
        QUEUE,
        DOWNLOADING,
        DOWNLOADED,
        ERROR,
    }
}
