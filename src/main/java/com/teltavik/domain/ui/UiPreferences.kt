/*
 * Wraps the shared preference store but declares no settings of its own.
 */
package com.teltavik.domain.ui

import fenvidex.core.preference.PreferenceStore

class UiPreferences(
    val preferenceStore: PreferenceStore,
)
