package fenvidex.domain.library.service

import fenvidex.core.preference.PreferenceStore

class LibraryPreferences(
    val preferenceStore: PreferenceStore,
)
