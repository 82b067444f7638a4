/*
 * Looks up SourcePreferences in Injekt on each call through the SourcePreferencesType token.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.domain.source.service.SourcePreferences
import uy.kohesive.injekt.Injekt

object SourcePreferencesProvider : () -> SourcePreferences {
    override fun invoke(): SourcePreferences = Injekt.getInstance(SourcePreferencesType().type)
}
