/*
 * Builds the live list of enabled sources by combining three preference sets with the repository's
 * source list, and recomputes it whenever any of the four changes.
 */
package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences
import fenvidex.domain.source.model.Source
import fenvidex.domain.source.repository.SourceRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * combine emits only after all four flows have given a value. Source ids are matched as strings
 * against the preference sets. distinctUntilChanged drops a result equal to the previous one, for
 * example when a preference write leaves the filtered list unchanged.
 */
class GetEnabledSources(
    private val repository: SourceRepository,
    private val preferences: SourcePreferences,
) {

    /**
     * The sources neither turned off nor of a turned-off language, by name, each marked pinned or not.
     */
    fun subscribe(): Flow<List<Source>> = combine(
        preferences.pinnedSources().asFlow(),
        preferences.disabledLanguages().asFlow(),
        preferences.disabledSources().asFlow(),
        repository.getSources(),
    ) { pinnedSources, disabledLanguages, disabledSources, sources ->
        sources
            .filter { it.lang !in disabledLanguages && "${it.id}" !in disabledSources }
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            .map { it.copy(pin = "${it.id}" in pinnedSources) }
    }.distinctUntilChanged()
}
