/*
 * Names LibraryPreferences as a reflected type for registrar lookups.
 */
package com.teltavik.domain

import fenvidex.domain.library.service.LibraryPreferences
import uy.kohesive.injekt.api.FullTypeReference

class LibraryPreferencesTypeRef () : FullTypeReference<LibraryPreferences>()
