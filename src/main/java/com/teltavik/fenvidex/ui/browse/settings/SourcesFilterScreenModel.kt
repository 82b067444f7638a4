/*
 * Publishes the source list grouped by language, together with the sets of turned-off languages
 * and sources. The state is Loading until all three streams have produced a value, Success on each
 * later change of any of them, and Error if any stream fails. The toggle methods pass the change
 * on to their interactors.
 */
package com.teltavik.fenvidex.ui.browse.settings

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.domain.source.interactor.GetLanguagesWithSources
import com.teltavik.domain.source.interactor.ToggleLanguage
import com.teltavik.domain.source.interactor.ToggleSource
import com.teltavik.domain.source.service.SourcePreferences
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.source.model.Source
import java.util.SortedMap
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The languages with their sources, and which of them are turned off.
 */
class SourcesFilterScreenModel(
    preferences: SourcePreferences = Injekt.get(),
    getLanguagesWithSources: GetLanguagesWithSources = Injekt.get(),
    private val toggleSource: ToggleSource = Injekt.get(),
    private val toggleLanguage: ToggleLanguage = Injekt.get(),
) : StateScreenModel<SourcesFilterScreenModel.State>(State.Loading) {

    init {
        // The collection runs on an IO dispatcher in screenModelScope, so it ends when the model
        // is disposed.
        screenModelScope.launchIO {
            // combine emits only after every flow has emitted once, then again whenever any one
            // changes.
            combine(
                getLanguagesWithSources.subscribe(),
                preferences.disabledLanguages().asFlow(),
                preferences.disabledSources().asFlow(),
            ) { items, disabledLanguages, disabledSources -> State.Success(items, disabledLanguages, disabledSources) }
                .catch { mutableState.value = State.Error(it) }
                .collectLatest { mutableState.value = it }
        }
    }

    fun toggleSource(source: Source) = toggleSource.await(source)

    fun toggleLanguage(language: String) = toggleLanguage.await(language)

    sealed interface State {
        data object Loading : State

        data class Error(val throwable: Throwable) : State

        // items is keyed by language in sorted order, which fixes the order of the sections.
        data class Success(
            val items: SortedMap<String, List<Source>>,
            val disabledLanguages: Set<String>,
            val disabledSources: Set<String>,
        ) : State
    }
}
