/*
 * Names LibraryPreferences as a reflected type for the SetSortModeForCategory lookup.
 */
package com.teltavik.domain

import fenvidex.domain.library.service.LibraryPreferences
import uy.kohesive.injekt.api.FullTypeReference

class SetSortLibraryPreferencesTypeRef () : FullTypeReference<LibraryPreferences>()
