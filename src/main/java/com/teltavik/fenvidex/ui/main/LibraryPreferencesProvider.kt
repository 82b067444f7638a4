/*
 * Looks up LibraryPreferences in Injekt on each call through the LibraryPreferencesType token.
 */
package com.teltavik.fenvidex.ui.main

import fenvidex.domain.library.service.LibraryPreferences
import uy.kohesive.injekt.Injekt

object LibraryPreferencesProvider : () -> LibraryPreferences {
    override fun invoke(): LibraryPreferences = Injekt.getInstance(LibraryPreferencesType().type)
}
