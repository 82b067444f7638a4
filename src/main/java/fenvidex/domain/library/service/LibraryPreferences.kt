package fenvidex.domain.library.service

import fenvidex.core.preference.Preference
import fenvidex.core.preference.PreferenceStore

class LibraryPreferences(
    val preferenceStore: PreferenceStore,
) {

    /**
     * Hours between automatic library updates; 0 turns them off.
     */
    fun autoUpdateInterval(): Preference<Int> = preferenceStore.getInt("pref_library_update_interval_key", 24)
}
