/*
 * Activation contract: stored data, activated flag and code submission.
 */
package com.teltavik.fenvidex.ui.activation

import com.teltavik.presentation.more.activation.data.ActivationData
import rx.Observable

interface ActivationService {
    fun initializationLogic()
    /**
     * The emitted string is shown as the screen's error text.
     */
    fun activationUpdate(activationCode: String): Observable<String>
    val activationData: ActivationData
    val activated: Boolean
}
