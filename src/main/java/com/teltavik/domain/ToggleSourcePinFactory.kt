/*
 * Produces a ToggleSourcePin on every call from the SourcePreferences that the registrar returns.
 */
package com.teltavik.domain

import com.teltavik.domain.source.interactor.ToggleSourcePin
import com.teltavik.domain.source.service.SourcePreferences
import kotlin.jvm.functions.Function0
import uy.kohesive.injekt.api.InjektRegistrar

internal class ToggleSourcePinFactory(
    val registrar: InjektRegistrar,
) : Function0<ToggleSourcePin> {
    /**
     * One lookup, keyed by the captured SourcePreferences type, feeds the constructor's single
     * argument.
     */
    override fun invoke(): ToggleSourcePin {
        val sourcePreferences:SourcePreferences = registrar.getInstance(ToggleSourcePinPreferencesTypeRef().type)
        return ToggleSourcePin(
            sourcePreferences,
        )
    }
}
