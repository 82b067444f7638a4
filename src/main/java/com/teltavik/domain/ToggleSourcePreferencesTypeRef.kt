/*
 * Names SourcePreferences as a reflected type for the ToggleSource lookup.
 */
package com.teltavik.domain

import com.teltavik.domain.source.service.SourcePreferences
import uy.kohesive.injekt.api.FullTypeReference

class ToggleSourcePreferencesTypeRef () : FullTypeReference<SourcePreferences>()
