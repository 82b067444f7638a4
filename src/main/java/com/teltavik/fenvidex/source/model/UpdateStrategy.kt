package com.teltavik.fenvidex.source.model

/**
 * How a library update treats a manga. Stored in mangas.update_strategy as an INTEGER: the
 * constant's ordinal, so new constants go at the end.
 */
enum class UpdateStrategy {
    ALWAYS_UPDATE,
    ONLY_FETCH_ONCE,
}
