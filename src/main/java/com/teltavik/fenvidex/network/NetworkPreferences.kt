/*
 * Gives the stored default User-Agent string. NetworkHelper trims it and adds it to requests that
 * carry none.
 */
package com.teltavik.fenvidex.network

import fenvidex.core.preference.Preference
import fenvidex.core.preference.PreferenceStore

class NetworkPreferences(
    val preferenceStore: PreferenceStore,
) {

    fun defaultUserAgent(): Preference<String> = preferenceStore.getString(
        "default_user_agent",
        "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
    )
}
