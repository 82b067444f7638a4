package com.teltavik.fenvidex.ui.browse.source

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.domain.source.interactor.GetEnabledSources
import com.teltavik.domain.source.interactor.ToggleSourcePin
import com.teltavik.presentation.browse.SourceUiModel
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.source.model.Source
import kotlinx.coroutines.flow.collectLatest
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

/**
 * The enabled sources as the sources list shows them: the pinned ones first under their own
 * header, the others under their language; null until they are known.
 */
class SourcesScreenModel(
    getEnabledSources: GetEnabledSources = Injekt.get(),
    private val toggleSourcePin: ToggleSourcePin = Injekt.get(),
) : StateScreenModel<List<SourceUiModel>?>(null) {

    init {
        screenModelScope.launchIO {
            getEnabledSources.subscribe().collectLatest { sources ->
                mutableState.value = sources
                    .groupBy { if (it.pin) null else it.lang }
                    .toSortedMap(nullsFirst())
                    .flatMap { (language, list) -> listOf(SourceUiModel.Header(language)) + list.map { SourceUiModel.Item(it) } }
            }
        }
    }

    fun togglePin(source: Source) = toggleSourcePin.await(source)
}
