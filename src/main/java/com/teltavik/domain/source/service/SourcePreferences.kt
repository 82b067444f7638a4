package com.teltavik.domain.source.service

import fenvidex.core.preference.PreferenceStore

class SourcePreferences(
    val preferenceStore: PreferenceStore,
)
