/*
 * Receives LevelPlay banner callbacks, all of which do nothing, and holds the banner layout so the
 * composable that created it can destroy it later.
 */
package com.teltavik.fenvidex.ui.ads

import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

class BannerAdListener : LevelPlayBannerListener {

    /**
     * Assigned in BannerAdView's AndroidView factory and read in its onDispose; stays null until
     * the view is created.
     */
    var banner: IronSourceBannerLayout? = null

    override fun onAdLoaded(adInfo: AdInfo?) {
    }

    override fun onAdLoadFailed(ironSourceError: IronSourceError?) {
    }

    override fun onAdClicked(adInfo: AdInfo?) {
    }

    override fun onAdLeftApplication(adInfo: AdInfo?) {
    }

    override fun onAdScreenPresented(adInfo: AdInfo?) {
    }

    override fun onAdScreenDismissed(adInfo: AdInfo?) {
    }
}
