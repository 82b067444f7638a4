/*
 * Composes the More tab under a Voyager Navigator and checks the reward-ad item against
 * RewardAdManager. The item is listed only once a rewarded video is ready. Watching sets the
 * cooldown two hours ahead, and the used-up video doesn't move it again. The manager is registered
 * as IronSource's manual rewarded-video listener, so the load and the watch reach it through that
 * listener.
 */
package com.teltavik.fenvidex.ui.more

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import cafe.adriel.voyager.navigator.Navigator
import com.ironsource.mediationsdk.IronSource
import com.teltavik.fenvidex.ui.ads.RewardAdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

// Tall enough for the whole More list
@Config(qualifiers = "h1200dp")
@RunWith(RobolectricTestRunner::class)
class RewardDialogTest {

    @get:Rule
    val rule = createComposeRule()

    @After
    fun tearDown() {
        // This ready flag lives on IronSource itself, so without this reset a test that sets it
        // would start the next one with a ready video.
        IronSource.rewardedVideoReady = false
    }

    @Test
    fun `the reward item waits for a ready video, whose watch gives two ad-free hours once`() {
        val rewards = Injekt.get<RewardAdManager>()
        IronSource.setLevelPlayRewardedVideoManualListener(rewards)
        rule.setContent { Navigator(MoreTab) }
        // Before any video is ready the item must not be listed at all.
        rule.onNodeWithText("Watch an ad for ad-free reading").assertDoesNotExist()

        IronSource.rewardedVideoReady = true
        IronSource.loadRewardedVideo()
        rule.onNodeWithText("Watch an ad for ad-free reading").performClick()
        rule.onNodeWithText("Watch a short video to use the app without ads for two hours.").assertIsDisplayed()
        val before = System.currentTimeMillis()
        rule.onNodeWithText("Watch").performClick()
        rule.onNodeWithText("Take a break from ads").assertDoesNotExist()
        val cooldown = rewards.cooldown.value
        // The cooldown must fall within a one-second window starting two hours after the click.
        // For example, with before = 1,000 the value has to lie from 7,201,000 to 7,201,999, since
        // TWO_HOURS is 7,200,000 ms.
        assertTrue(cooldown - before in TWO_HOURS until TWO_HOURS + 1_000)

        // The video is used up: the item stays for the ad-free time, and its dialog plays nothing
        rule.onNodeWithText("Watch an ad for ad-free reading").performClick()
        rule.onNodeWithText("Watch").performClick()
        // A second Watch with the used-up video must leave the cooldown unchanged.
        assertEquals(cooldown, rewards.cooldown.value)
        rule.onNodeWithText("Watch an ad for ad-free reading").performClick()
        rule.onNodeWithText("Not now").performClick()
        rule.onNodeWithText("Take a break from ads").assertDoesNotExist()
    }

    private companion object {
        const val TWO_HOURS = 2 * 60 * 60 * 1000L
    }
}
