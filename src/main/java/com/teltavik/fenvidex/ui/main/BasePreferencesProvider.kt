/*
 * Looks up BasePreferences in Injekt on each call through the BasePreferencesType token.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.domain.base.BasePreferences
import uy.kohesive.injekt.Injekt

object BasePreferencesProvider : () -> BasePreferences {
    override fun invoke(): BasePreferences = Injekt.getInstance(BasePreferencesType().type)
}
