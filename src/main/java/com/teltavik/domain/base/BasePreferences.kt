package com.teltavik.domain.base

import fenvidex.core.preference.Preference
import fenvidex.core.preference.PreferenceStore

class BasePreferences(
    val preferenceStore: PreferenceStore,
) {

    fun incognitoMode(): Preference<Boolean> = preferenceStore.getBoolean("incognito_mode", false)
}
