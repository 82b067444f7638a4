/*
 * Serves ConfigurationService from the Firebase Remote Config singleton. Construction sets a
 * one-hour minimum fetch interval and registers defaults from a resource. fetchConfiguration later
 * fetches and activates remote values; until then, getters return the defaults or earlier
 * activated values. Each getter reads the singleton again and caches nothing.
 */
package com.teltavik.fenvidex.firebase

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

private fun getRemoteConfig() = Firebase.remoteConfig

class ConfigurationServiceImpl : ConfigurationService {
    init {
        getRemoteConfig().apply {
            val configSettings = remoteConfigSettings {
                minimumFetchIntervalInSeconds = 3600
            }
           this.setConfigSettingsAsync(configSettings)
            // Defaults from the bundled remote config XML resource
            setDefaultsAsync(2132148229)
        }
    }
    private val _showDialog = MutableStateFlow(true)
    val showDialog = _showDialog.asStateFlow()

    override  fun checkForUpdate(): UpdateResult {
        val latestName  = getRemoteConfig().getString("latest_version_name")
        val latestVersionCode = getRemoteConfig().getLong("latest_version_code").toInt()
        // "2.2" / 32 are the version name and code of this build
        if (latestName!="2.2" && latestVersionCode>32) {
           return UpdateResult.NewUpdate(
               Release(
                   getRemoteConfig().getString("latest_version_name"),
                   getRemoteConfig().getLong("latest_version_code").toInt(),
                   getRemoteConfig().getString("latest_download_link"),
                   getRemoteConfig().getString("latest_version_description")
               )
           )
        }
        return UpdateResult.NoNewUpdate()
    }

    override fun getInterstitialAdTime(): Int {
      // The value is narrowed from Long to Int, so remote values outside the Int range wrap.
      return  getRemoteConfig().getLong("intersetial_span").toInt()
    }

    override   fun fetchConfiguration() {
        // Returns without waiting, and the empty listener reports no result or failure.
        getRemoteConfig().fetchAndActivate()
                .addOnCompleteListener { }
    }

    // Banned sources are the config keys with the "banned_source_" prefix stripped
    override fun getBans(): ArrayList<String> {
      // For example, key banned_source_xyz yields xyz, and a new list is built on each call.
      return  ArrayList(getRemoteConfig().getKeysByPrefix("banned_source_").map {
            it.replace("banned_source_", "")
        })
    }

    companion object
}
