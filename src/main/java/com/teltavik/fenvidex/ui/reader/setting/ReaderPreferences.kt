package com.teltavik.fenvidex.ui.reader.setting

import fenvidex.core.preference.PreferenceStore

class ReaderPreferences(
    val preferenceStore: PreferenceStore,
)
