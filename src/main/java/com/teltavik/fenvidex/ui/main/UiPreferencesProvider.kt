/*
 * Looks up UiPreferences in Injekt on each call through the UiPreferencesType token.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.domain.ui.UiPreferences
import uy.kohesive.injekt.Injekt

object UiPreferencesProvider : () -> UiPreferences {
    override fun invoke(): UiPreferences = Injekt.getInstance(UiPreferencesType().type)
}
