/*
 * Holds the activation screen's state, which starts as Loading. On creation it copies the
 * service's data and activated flag into Success with an empty error. loadActivationCode does the
 * same after the service processes a code, carrying the service's returned string as the error.
 */
package com.teltavik.fenvidex.ui.activation

import android.content.Context
import cafe.adriel.voyager.core.model.StateScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.teltavik.presentation.more.activation.ActivationScreenState
import kotlinx.coroutines.flow.update
import fenvidex.core.util.lang.awaitSingle
import fenvidex.core.util.lang.launchIO
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class ActivationScreenModel(context: Context) : StateScreenModel<ActivationScreenState>(ActivationScreenState.Loading) {

    val activationService: ActivationService = Injekt.get()

    init {
        screenModelScope.launchIO {
            mutableState.update {
                ActivationScreenState.Success(
                    activationService.activationData,
                    activationService.activated,
                    ""
                )
            }
        }
    }

    fun loadActivationCode(activationCode: String) {
        screenModelScope.launchIO {
            mutableState.update {
                // Shown while the code is processed, so the previous Success is hidden until the
                // result arrives.
                ActivationScreenState.Loading
            }
            // Suspends until the Observable emits. Data and activated are read afterwards, so
            // Success reflects the update.
            val error = activationService.activationUpdate(activationCode).awaitSingle()
            mutableState.update {
                ActivationScreenState.Success(
                    activationService.activationData,
                    activationService.activated,
                    error
                )
            }
        }
    }
}
