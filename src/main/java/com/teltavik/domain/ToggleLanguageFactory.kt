/*
 * Builds a ToggleLanguage on each call from the SourcePreferences that the registrar resolves.
 */
package com.teltavik.domain

import com.teltavik.domain.source.interactor.ToggleLanguage
import com.teltavik.domain.source.service.SourcePreferences
import kotlin.jvm.functions.Function0
import uy.kohesive.injekt.api.InjektRegistrar

internal class ToggleLanguageFactory(
    val registrar: InjektRegistrar,
) : Function0<ToggleLanguage> {
    /**
     * The ref captures SourcePreferences, the same type the other source-preference refs capture,
     * so all of them reach one registration.
     */
    override fun invoke(): ToggleLanguage {
        val sourcePreferences:SourcePreferences = registrar.getInstance(ToggleLanguagePreferencesTypeRef().type)
        return ToggleLanguage(
            sourcePreferences,
        )
    }
}
