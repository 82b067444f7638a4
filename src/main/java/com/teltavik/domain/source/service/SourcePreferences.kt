package com.teltavik.domain.source.service

import fenvidex.core.preference.PreferenceStore

class SourcePreferences(
    val preferenceStore: PreferenceStore,
) {

    /**
     * Languages whose sources the Browse tab leaves out; every language shows until it is turned off.
     */
    fun disabledLanguages() = preferenceStore.getStringSet("source_languages_disabled", emptySet())

    /**
     * Ids, as strings, of the sources turned off in the sources filter.
     */
    fun disabledSources() = preferenceStore.getStringSet("hidden_catalogues", emptySet())

    /**
     * Ids, as strings, of the sources listed first.
     */
    fun pinnedSources() = preferenceStore.getStringSet("pinned_catalogues", emptySet())

    /**
     * Whether a source's novels show in the compact grid rather than the comfortable one.
     */
    fun sourceCompactGrid() = preferenceStore.getBoolean("pref_source_compact_grid", false)
}
