/*
 * Flips whether one source is pinned by adding its id to, or removing it from, the pinned-sources
 * string set.
 */
package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences
import fenvidex.domain.source.model.Source

class ToggleSourcePin(
    private val preferences: SourcePreferences,
) {

    /**
     * Pins [source], or unpins it.
     */
    fun await(source: Source) {
        val pinned = preferences.pinnedSources()
        val id = "${source.id}"
        // A new set replaces the stored one. For example, with {"7"} stored, toggling the source
        // with id 7 writes an empty set, and toggling it again writes {"7"}.
        pinned.set(if (id in pinned.get()) pinned.get() - id else pinned.get() + id)
    }
}
