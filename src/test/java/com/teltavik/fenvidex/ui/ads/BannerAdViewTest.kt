/*
 * Composes BannerAdView under Robolectric, with the activation code set directly on the
 * ActivationService in Injekt before composition. The height of a tagged wrapping Box shows
 * whether the banner takes space: 50 dp with no code and 0 dp with one. A third test toggles
 * composition and checks that the IronSourceBannerLayout in the view tree loses its listener once
 * it leaves.
 */
package com.teltavik.fenvidex.ui.ads

import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.descendants
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.teltavik.fenvidex.ui.activation.ActivationService
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@RunWith(RobolectricTestRunner::class)
class BannerAdViewTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * The code is set before setContent so the first composition already sees it. The Box wraps
     * its content, so its measured height is the banner's.
     */
    private fun bannerHeightWith(activationCode: String?, height: Dp) {
        Injekt.get<ActivationService>().activationData.activationCode = activationCode
        rule.setContent {
            Box(Modifier.testTag("slot")) { BannerAdView() }
        }
        rule.onNodeWithTag("slot").assertHeightIsEqualTo(height)
    }

    @Test
    fun `the banner takes its slot while no activation code is stored`() = bannerHeightWith(null, 50.dp)

    @Test
    fun `the banner is destroyed when it leaves the screen`() {
        Injekt.get<ActivationService>().activationData.activationCode = null
        // Snapshot state, so setting it to false recomposes and removes BannerAdView from the
        // composition.
        var shown by mutableStateOf(true)
        lateinit var root: View
        rule.setContent {
            // The host view is captured so the Android view tree can be searched after
            // composition.
            root = LocalView.current
            if (shown) BannerAdView()
        }
        rule.waitForIdle()
        // single() fails unless exactly one banner layout is attached, so a duplicate or missing
        // banner is caught here.
        val banner = (root as ViewGroup).descendants.filterIsInstance<IronSourceBannerLayout>().single()
        // A listener is present while the banner is shown; after it leaves, the test expects it
        // set back to null.
        assertNotNull(banner.levelPlayBannerListener)
        shown = false
        // Lets the recomposition and its disposal run before the check.
        rule.waitForIdle()
        assertNull(banner.levelPlayBannerListener)
    }

    @Test
    fun `a stored activation code leaves no banner`() =
        bannerHeightWith("0f8fad5b-d9cb-469f-a165-70867728950e", 0.dp)
}
