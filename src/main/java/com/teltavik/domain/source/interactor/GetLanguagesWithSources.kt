package com.teltavik.domain.source.interactor

import com.teltavik.domain.source.service.SourcePreferences
import fenvidex.domain.source.model.Source
import fenvidex.domain.source.repository.SourceRepository
import java.util.SortedMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetLanguagesWithSources(
    private val repository: SourceRepository,
    private val preferences: SourcePreferences,
) {

    /**
     * Every source under its language, the enabled languages first; within a language the sources
     * turned on come first, each group by name.
     */
    fun subscribe(): Flow<SortedMap<String, List<Source>>> = combine(
        preferences.disabledLanguages().asFlow(),
        preferences.disabledSources().asFlow(),
        repository.getSources(),
    ) { disabledLanguages, disabledSources, sources ->
        sources
            .sortedWith(compareBy<Source> { "${it.id}" in disabledSources }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.name })
            .groupBy { it.lang }
            .toSortedMap(compareBy<String> { it in disabledLanguages }.thenBy { it })
    }
}
