// Stand-in for Firebase Remote Config (firebase-config, not served on Maven Central): no server
// stands behind it, so the values it holds are the defaults it is given, from the app's XML
// resource (setDefaultsAsync(resId)) or from a test's own map (setDefaultsAsync(Map)).
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig internal constructor(private val context: Context) {

    private var defaults: Map<String, String> = emptyMap()

    /**
     * The settings only pace fetches from the server, and there is none to fetch from.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> =
        Tasks.forResult(null)

    /**
     * Replaces the defaults with the entries of the XML resource, a `defaultsMap` of `entry`
     * elements, each with a `key` and a `value`.
     */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = context.resources.getXml(resourceId)
        try {
            defaults = readDefaults(parser)
        } finally {
            parser.close()
        }
        return Tasks.forResult(null)
    }

    /**
     * Replaces the defaults with the given values, as text.
     */
    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        this.defaults = defaults.mapValues { it.value.toString() }
        return Tasks.forResult(null)
    }

    /**
     * Nothing is fetched, so the values held stay the active ones and no fetched values are
     * activated: the task completes with false.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = defaults[key] ?: ""

    /**
     * 0 when the key is missing or its value is not a whole number.
     */
    fun getLong(key: String): Long = defaults[key]?.trim()?.toLongOrNull() ?: 0L

    fun getKeysByPrefix(prefix: String): Set<String> =
        defaults.keys.filterTo(HashSet()) { it.startsWith(prefix) }

    private fun readDefaults(parser: XmlResourceParser): Map<String, String> {
        val entries = HashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    if (parser.name == "entry") {
                        // An entry with an empty value holds the empty text.
                        key?.let { entries[it] = value ?: "" }
                        key = null
                        value = null
                    }
                    tag = null
                }
            }
            event = parser.next()
        }
        return entries
    }
}

/**
 * The remote config of the default FirebaseApp, made by RemoteConfigRegistrar.
 */
val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseApp.getInstance().get(FirebaseRemoteConfig::class.java)

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings =
    FirebaseRemoteConfigSettings.Builder().apply(init).build()
