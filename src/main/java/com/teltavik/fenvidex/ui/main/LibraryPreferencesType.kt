/*
 * Type token for resolving LibraryPreferences from Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import fenvidex.domain.library.service.LibraryPreferences
import uy.kohesive.injekt.api.FullTypeReference

class LibraryPreferencesType : FullTypeReference<LibraryPreferences>()
