/*
 * Type token for resolving UiPreferences from Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.domain.ui.UiPreferences
import uy.kohesive.injekt.api.FullTypeReference

class UiPreferencesType : FullTypeReference<UiPreferences>()
