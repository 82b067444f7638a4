/*
 * Tracks rewarded-video availability and an ad-free deadline as Compose state for the UI. rewardAd
 * becomes true when an ad is ready. It becomes false on load failure, show failure or close, and
 * each of those three cases also requests a new rewarded video. Each reward pushes the deadline
 * stored under ads_cooldown two hours forward from whichever is later, now or the saved deadline,
 * and writes it back.
 */
package com.teltavik.fenvidex.ui.ads

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.mutableStateOf
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener

class RewardAdManager(private val context: Application) : LevelPlayRewardedVideoManualListener {
    val rewardAd = mutableStateOf(false)
    /**
     * Epoch milliseconds, set to the later of the current time and the saved deadline whenever it
     * is computed.
     */
    val cooldown = mutableStateOf(0L)

    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("RewardAdPrefs", Context.MODE_PRIVATE)
    }

    init {
        val currentTime = System.currentTimeMillis()
        val cooldownSaved = sharedPreferences.getLong("ads_cooldown", 0)
        // Acts as max(currentTime, cooldownSaved), so a missing key (read as 0) or an expired
        // deadline collapses to now.
        val cooldownCompare = if (currentTime <= cooldownSaved) cooldownSaved else currentTime
        this.cooldown.value = cooldownCompare
    }

    override fun onAdReady(adInfo: AdInfo?) {
        rewardAd.value = true
    }

    override fun onAdLoadFailed(adError: IronSourceError?) {
        rewardAd.value = false
        IronSource.loadRewardedVideo()
    }

    override fun onAdOpened(adInfo: AdInfo) {

    }

    override fun onAdClosed(adInfo: AdInfo) {
        rewardAd.value = false
        IronSource.loadRewardedVideo()
    }

    override fun onAdRewarded(placement: Placement, adInfo: AdInfo) {
        val currentTime = System.currentTimeMillis()
        val cooldownSaved = sharedPreferences.getLong("ads_cooldown", 0)
        val cooldownCompare = if (currentTime <= cooldownSaved) cooldownSaved else currentTime
        // Each reward extends the ad-free period by two hours
        val newCooldown = cooldownCompare + (2 * 60 * 60 * 1000)
        sharedPreferences.edit().putLong("ads_cooldown", newCooldown).apply()
        cooldown.value = newCooldown

    }

    override fun onAdShowFailed(adError: IronSourceError, adInfo: AdInfo) {
        rewardAd.value = false
        IronSource.loadRewardedVideo()
    }

    override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
    }

    companion object

}
