/*
 * Exposes two app-wide boolean settings from the shared preference store, each false until it is
 * set.
 */
package com.teltavik.domain.base

import fenvidex.core.preference.Preference
import fenvidex.core.preference.PreferenceStore

class BasePreferences(
    val preferenceStore: PreferenceStore,
) {

    fun downloadedOnly(): Preference<Boolean> = preferenceStore.getBoolean("pref_downloaded_only", false)

    fun incognitoMode(): Preference<Boolean> = preferenceStore.getBoolean("incognito_mode", false)
}
