/*
 * Contract for remote settings: ban list, update check, ad interval and fetching.
 */
package com.teltavik.fenvidex.firebase

interface ConfigurationService {
    fun getBans(): ArrayList<String>
    fun checkForUpdate(): UpdateResult
    fun getInterstitialAdTime():Int
    fun fetchConfiguration()
}
