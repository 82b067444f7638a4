/*
 * Type token for resolving SourcePreferences from Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.domain.source.service.SourcePreferences
import uy.kohesive.injekt.api.FullTypeReference

class SourcePreferencesType : FullTypeReference<SourcePreferences>()
