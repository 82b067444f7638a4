// Stand-in for IronSource's mediation SDK (not served on Maven Central): the static entry point the
// app calls. No ad network stands behind it, so no ad is ever ready unless a test's own call makes
// one ready through rewardedVideoReady or interstitialReady.
package com.ironsource.mediationsdk

import android.app.Activity
import androidx.annotation.VisibleForTesting
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.InitializationListener
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

object IronSource {

    /**
     * Set by a test to stand for a network that has an interstitial to serve; the next
     * loadInterstitial then reports it ready.
     */
    @VisibleForTesting
    var interstitialReady = false

    /**
     * Set by a test to stand for a network that has a rewarded video to serve; the next
     * loadRewardedVideo reports it ready, and showRewardedVideo plays it once.
     */
    @VisibleForTesting
    var rewardedVideoReady = false

    private var interstitialListener: LevelPlayInterstitialListener? = null
    private var rewardedVideoListener: LevelPlayRewardedVideoManualListener? = null
    private val impressionDataListeners = mutableListOf<ImpressionDataListener>()

    /**
     * Consent and metadata are passed on to ad networks; there are none here to pass them to.
     */
    fun setConsent(consent: Boolean) {
    }

    fun setMetaData(key: String, value: String) {
    }

    fun setLevelPlayInterstitialListener(listener: LevelPlayInterstitialListener) {
        interstitialListener = listener
    }

    fun setLevelPlayRewardedVideoManualListener(listener: LevelPlayRewardedVideoManualListener) {
        rewardedVideoListener = listener
    }

    fun addImpressionDataListener(listener: ImpressionDataListener) {
        impressionDataListeners += listener
    }

    /**
     * There is nothing to set up, so initialization completes at once.
     */
    fun init(activity: Activity, appKey: String, listener: InitializationListener) {
        listener.onInitializationComplete()
    }

    fun onPause(activity: Activity) {
    }

    fun onResume(activity: Activity) {
    }

    /**
     * Reports a ready interstitial only when a test has made one ready. Otherwise the request
     * stays unanswered: no failure is reported either, as the app's listeners request again
     * straight away on a failure.
     */
    fun loadInterstitial() {
        if (interstitialReady) interstitialListener?.onAdReady(AdInfo())
    }

    /**
     * Reports a ready video only when a test has made one ready; otherwise it stays unanswered,
     * as in loadInterstitial.
     */
    fun loadRewardedVideo() {
        if (rewardedVideoReady) rewardedVideoListener?.onAdReady(AdInfo())
    }

    fun isRewardedVideoAvailable(): Boolean = rewardedVideoReady

    /**
     * Plays the ready video, if any: it is used up, and the listener hears it open, earn its
     * reward at the placement and close, the impression listeners of one impression.
     */
    fun showRewardedVideo(placementName: String) {
        if (!rewardedVideoReady) return
        rewardedVideoReady = false
        val adInfo = AdInfo()
        rewardedVideoListener?.apply {
            onAdOpened(adInfo)
            onAdRewarded(Placement(placementName), adInfo)
        }
        impressionDataListeners.forEach { it.onImpressionSuccess(ImpressionData()) }
        rewardedVideoListener?.onAdClosed(adInfo)
    }

    /**
     * The banner is an empty view of any size: no ad comes to fill it.
     */
    fun createBanner(activity: Activity, size: ISBannerSize): IronSourceBannerLayout =
        IronSourceBannerLayout(activity)

    /**
     * No ad comes for the banner, so nothing is reported to its listener.
     */
    fun loadBanner(banner: IronSourceBannerLayout, placementName: String) {
    }

    fun destroyBanner(banner: IronSourceBannerLayout) {
        banner.levelPlayBannerListener = null
        banner.removeAllViews()
    }
}
