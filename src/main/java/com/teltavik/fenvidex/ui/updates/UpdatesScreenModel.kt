/*
 * Holds recent chapter updates as state, null until the first list arrives. On creation it
 * subscribes through launchIO to updates after a cutoff three months back, and every emitted list
 * replaces the state.
 */
package com.teltavik.fenvidex.ui.updates

import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import fenvidex.core.util.lang.launchIO
import fenvidex.domain.updates.interactor.GetUpdates
import fenvidex.view.UpdatesView
import kotlinx.coroutines.flow.collectLatest
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.Calendar

/**
 * The chapters of library novels uploaded in the last three months; null until first loaded.
 */
class UpdatesScreenModel(
    private val getUpdates: GetUpdates = Injekt.get(),
) : StateScreenModel<List<UpdatesView>?>(null) {

    init {
        screenModelScope.launchIO {
            // The cutoff is fixed once, at creation. Calendar clamps the day, so 31 May gives a
            // cutoff of 28 or 29 February.
            val after = Calendar.getInstance().apply { add(Calendar.MONTH, -3) }.timeInMillis
            getUpdates.subscribe(after).collectLatest { mutableState.value = it }
        }
    }
}
