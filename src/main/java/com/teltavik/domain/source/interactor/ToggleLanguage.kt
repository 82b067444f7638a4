package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences

class ToggleLanguage(
    private val preferences: SourcePreferences,
) {

    /**
     * Turns the sources of [language] off, or on again.
     */
    fun await(language: String) {
        val disabled = preferences.disabledLanguages()
        disabled.set(if (language in disabled.get()) disabled.get() - language else disabled.get() + language)
    }
}
