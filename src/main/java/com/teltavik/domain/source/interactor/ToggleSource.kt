/*
 * Flips whether one source is disabled by adding its id to, or removing it from, the
 * disabled-sources string set.
 */
package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences
import fenvidex.domain.source.model.Source

class ToggleSource(
    private val preferences: SourcePreferences,
) {

    /**
     * Turns [source] off, or on again.
     */
    fun await(source: Source) {
        val disabled = preferences.disabledSources()
        val id = "${source.id}"
        // A new set replaces the stored one. For example, with {"1","42"} stored, toggling the
        // source with id 42 writes {"1"}, and toggling it again writes {"1","42"}.
        disabled.set(if (id in disabled.get()) disabled.get() - id else disabled.get() + id)
    }
}
