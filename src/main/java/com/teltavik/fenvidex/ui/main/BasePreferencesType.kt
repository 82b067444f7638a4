/*
 * Type token for resolving BasePreferences from Injekt by its full type.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.domain.base.BasePreferences
import uy.kohesive.injekt.api.FullTypeReference

class BasePreferencesType : FullTypeReference<BasePreferences>()
