package com.teltavik.fenvidex.source.model

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The text of one chapter, as cleaned HTML, and the address it was read from.
 */
open class Page(
    val text: String = "",
    val url: String = "",
) {
    var content: String? = text

    private val _statusFlow = MutableStateFlow(State.QUEUE)
    val statusFlow = _statusFlow.asStateFlow()

    var status: State
        get() = _statusFlow.value
        set(value) {
            _statusFlow.value = value
        }

    enum class State {
        QUEUE,
        LOAD_PAGE,
        DOWNLOAD_IMAGE,
        READY,
        ERROR,
    }
}
