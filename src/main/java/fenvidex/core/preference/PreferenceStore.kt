package fenvidex.core.preference

/**
 * Hands out the app's settings by key, each with the default returned while nothing is stored.
 */
interface PreferenceStore {

    fun getString(key: String, defaultValue: String): Preference<String>

    fun getInt(key: String, defaultValue: Int): Preference<Int>

    fun getBoolean(key: String, defaultValue: Boolean): Preference<Boolean>

    fun getStringSet(key: String, defaultValue: Set<String>): Preference<Set<String>>
}
