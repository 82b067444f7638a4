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

    /**
     * The LibrarySort flags of the page of novels without a category.
     */
    fun sortingMode(): Preference<Int> = preferenceStore.getInt("library_sorting_mode", 0)

    /**
     * The chapter flags that resetting a novel's chapter settings gives it.
     */
    fun defaultChapterFlags(): Preference<Int> = preferenceStore.getInt("default_chapter_flags", 0)
}
