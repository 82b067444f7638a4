/*
 * Names SourcePreferences as a reflected type for the GetSourcesWithFavoriteCount lookup.
 */
package com.teltavik.domain

import com.teltavik.domain.source.service.SourcePreferences
import uy.kohesive.injekt.api.FullTypeReference

class GetSourcesWithFavoriteCountPreferencesTypeRef () : FullTypeReference<SourcePreferences>()
