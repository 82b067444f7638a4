// Stand-in for IronSource's mediation SDK (not served on Maven Central): the init and LevelPlay
// ad-unit listener interfaces, with the callbacks (and nullability) the app implements.
package com.ironsource.mediationsdk.sdk

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

fun interface InitializationListener {
    fun onInitializationComplete()
}

interface LevelPlayBannerListener {
    fun onAdLoaded(adInfo: AdInfo?)
    fun onAdLoadFailed(ironSourceError: IronSourceError?)
    fun onAdClicked(adInfo: AdInfo?)
    fun onAdLeftApplication(adInfo: AdInfo?)
    fun onAdScreenPresented(adInfo: AdInfo?)
    fun onAdScreenDismissed(adInfo: AdInfo?)
}

interface LevelPlayInterstitialListener {
    fun onAdReady(adInfo: AdInfo)
    fun onAdLoadFailed(ironSourceError: IronSourceError)
    fun onAdOpened(adInfo: AdInfo?)
    fun onAdShowSucceeded(adInfo: AdInfo?)
    fun onAdShowFailed(ironSourceError: IronSourceError, adInfo: AdInfo)
    fun onAdClicked(adInfo: AdInfo?)
    fun onAdClosed(adInfo: AdInfo)
}

interface LevelPlayRewardedVideoManualListener {
    fun onAdReady(adInfo: AdInfo?)
    fun onAdLoadFailed(adError: IronSourceError?)
    fun onAdOpened(adInfo: AdInfo)
    fun onAdClosed(adInfo: AdInfo)
    fun onAdRewarded(placement: Placement, adInfo: AdInfo)
    fun onAdShowFailed(adError: IronSourceError, adInfo: AdInfo)
    fun onAdClicked(placement: Placement?, adInfo: AdInfo?)
}
