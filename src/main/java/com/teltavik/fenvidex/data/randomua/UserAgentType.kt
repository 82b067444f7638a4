package com.teltavik.fenvidex.data.randomua

import android.content.SharedPreferences

enum class UserAgentType {
    MOBILE,
    DESKTOP,
    OFF,
}

const val PREF_KEY_RANDOM_UA = "pref_key_random_ua_"

/**
 * The random user agent chosen in a source's preferences; OFF unless set.
 */
fun SharedPreferences.getPrefUAType(): UserAgentType =
    UserAgentType.valueOf(getString(PREF_KEY_RANDOM_UA, UserAgentType.OFF.name)!!)
