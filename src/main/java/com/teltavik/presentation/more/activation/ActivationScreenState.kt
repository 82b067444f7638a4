/*
 * Screen state is either Loading or Success, which carries the activation data, an activated flag
 * and error text.
 */
package com.teltavik.presentation.more.activation

import com.teltavik.presentation.more.activation.data.ActivationData

sealed interface ActivationScreenState {

    data object Loading : ActivationScreenState

    data class Success(
        val data: ActivationData,
        val activated: Boolean,
        val error: String
    ) : ActivationScreenState
}
