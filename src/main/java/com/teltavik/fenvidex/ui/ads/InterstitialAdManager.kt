/*
 * Bundles the Application context, a lazily opened private preferences file named
 * InterstitialAdPrefs, and the activation, configuration and reward-ad services.
 */
package com.teltavik.fenvidex.ui.ads

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.teltavik.fenvidex.firebase.ConfigurationService
import com.teltavik.fenvidex.ui.activation.ActivationService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class InterstitialAdManager(private val context: Application) {

    /**
     * The preferences file is opened only on first access to this property, not during
     * construction.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("InterstitialAdPrefs", Context.MODE_PRIVATE)
    }

    /**
     * These services are resolved in field initializers, so they must already be registered with
     * Injekt when an instance is constructed.
     */
    private val activationService: ActivationService = Injekt.get()
    private val configurationService: ConfigurationService = Injekt.get()
    private val rewardAdManager: RewardAdManager = Injekt.get()

    companion object

}
