/*
 * Handles LevelPlay interstitial callbacks. After a load failure it retries loading with
 * exponential backoff, and the retry counter resets when an ad becomes ready. After an ad closes
 * or fails to show, it runs the caller-supplied block and then requests the next interstitial.
 * block must be assigned before either of those callbacks arrives, or the lateinit access throws.
 */
package com.teltavik.fenvidex.ui.ads

import android.app.Application
import android.os.Handler
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.teltavik.fenvidex.ui.activation.ActivationService
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class InterstitialAdListener(context: Application) : LevelPlayInterstitialListener {

    private val activationService: ActivationService = Injekt.get()
    lateinit var block: () -> Unit
    private var retryAttempt = 0.0

    override fun onAdReady(adInfo: AdInfo) {
        retryAttempt = 0.0
    }

    override fun onAdLoadFailed(ironSourceError: IronSourceError) {
        retryAttempt++
        // Exponential backoff, capped at 2^6 seconds
        val delayMillis = TimeUnit.SECONDS.toMillis(2.0.pow(min(6.0, retryAttempt)).toLong())
        Handler().postDelayed({
            IronSource.loadInterstitial()
        }, delayMillis)
    }

    override fun onAdClosed(adInfo: AdInfo) {
        block()
        IronSource.loadInterstitial()
    }

    override fun onAdOpened(adInfo: AdInfo?) {

    }

    override fun onAdShowSucceeded(adInfo: AdInfo?) {

    }

    override fun onAdClicked(adInfo: AdInfo?) {

    }

    override fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo) {
        block()
        IronSource.loadInterstitial()
    }

}
