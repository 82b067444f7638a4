/*
 * Implements a preference data store where every read and write throws NullPointerException,
 * whatever key, value or default is passed, so nothing is stored or returned.
 */
package com.teltavik.fenvidex.data.preference

import androidx.preference.PreferenceDataStore

/**
 * A preference given this store sends its reads and writes to these overrides.
 */
class SharedPreferencesDataStore : PreferenceDataStore() {

    /**
     * Each throw expression has type Nothing, which satisfies the Unit return of the put
     * overrides.
     */
    override fun putString(key: String?, value: String?) = throw NullPointerException()

    override fun putStringSet(key: String?, values: MutableSet<String>?) = throw NullPointerException()

    override fun putInt(key: String?, value: Int) = throw NullPointerException()

    override fun putFloat(key: String?, value: Float) = throw NullPointerException()

    override fun putLong(key: String?, value: Long) = throw NullPointerException()

    override fun putBoolean(key: String?, value: Boolean) = throw NullPointerException()

    /**
     * Getters throw before defValue is used, so even an absent key yields no default.
     */
    override fun getBoolean(key: String?, defValue: Boolean): Boolean = throw NullPointerException()

    override fun getString(key: String?, defValue: String?): String? = throw NullPointerException()

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? = throw NullPointerException()

    override fun getFloat(key: String?, defValue: Float): Float = throw NullPointerException()

    override fun getInt(key: String?, defValue: Int): Int = throw NullPointerException()

    override fun getLong(key: String?, defValue: Long): Long = throw NullPointerException()
}
