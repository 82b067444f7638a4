/*
 * Wraps SharedPreferences in typed Preference objects. Each getter builds an AndroidPreference
 * that carries its key, its default and a pair of read and write lambdas for its type, so one
 * inner class serves every type. Every get() reads the outer sharedPreferences again, and the
 * preference object caches nothing.
 */
package fenvidex.core.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.onStart

/**
 * The [PreferenceStore] over the app's default SharedPreferences.
 */
class AndroidPreferenceStore(
    context: Context,
    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context),
) : PreferenceStore {

    /**
     * The platform getter returns a nullable String, so the elvis turns a null into the default.
     */
    override fun getString(key: String, defaultValue: String): Preference<String> =
        AndroidPreference(key, defaultValue, { getString(key, defaultValue) ?: defaultValue }, { putString(key, it) })

    override fun getInt(key: String, defaultValue: Int): Preference<Int> =
        AndroidPreference(key, defaultValue, { getInt(key, defaultValue) }, { putInt(key, it) })

    override fun getBoolean(key: String, defaultValue: Boolean): Preference<Boolean> =
        AndroidPreference(key, defaultValue, { getBoolean(key, defaultValue) }, { putBoolean(key, it) })

    override fun getStringSet(key: String, defaultValue: Set<String>): Preference<Set<String>> =
        AndroidPreference(key, defaultValue, { getStringSet(key, defaultValue) ?: defaultValue }, { putStringSet(key, it) })

    private inner class AndroidPreference<T>(
        private val key: String,
        private val defaultValue: T,
        private val read: SharedPreferences.() -> T,
        private val write: SharedPreferences.Editor.(T) -> Unit,
    ) : Preference<T> {

        override fun get(): T = sharedPreferences.read()

        override fun set(value: T) {
            // apply() updates the in-memory values at once and writes them to disk in the
            // background, so a get() right after set() already sees the new value.
            sharedPreferences.edit().apply { write(value) }.apply()
        }

        override fun defaultValue(): T = defaultValue

        override fun changes(): Flow<T> = callbackFlow {
            // The listener forwards only changes to this key. It reads the value again through
            // get() rather than taking it from the callback.
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                if (changedKey == key) trySend(get())
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
            awaitClose { sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener) }
        }

        override fun asFlow(): Flow<T> = changes().onStart { emit(get()) }
    }
}
