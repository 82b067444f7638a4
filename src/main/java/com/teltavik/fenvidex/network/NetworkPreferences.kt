package com.teltavik.fenvidex.network

import fenvidex.core.preference.PreferenceStore

class NetworkPreferences(
    val preferenceStore: PreferenceStore,
)
