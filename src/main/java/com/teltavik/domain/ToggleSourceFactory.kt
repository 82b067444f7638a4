/*
 * Creates a ToggleSource per invocation, passing it the SourcePreferences looked up through the
 * registrar.
 */
package com.teltavik.domain

import com.teltavik.domain.source.interactor.ToggleSource
import com.teltavik.domain.source.service.SourcePreferences
import kotlin.jvm.functions.Function0
import uy.kohesive.injekt.api.InjektRegistrar

internal class ToggleSourceFactory(
    val registrar: InjektRegistrar,
) : Function0<ToggleSource> {
    /**
     * A new ToggleSourcePreferencesTypeRef is built on each call only to supply the lookup type.
     */
    override fun invoke(): ToggleSource {
        val sourcePreferences:SourcePreferences = registrar.getInstance(ToggleSourcePreferencesTypeRef().type)
        return ToggleSource(
            sourcePreferences,
        )
    }
}
