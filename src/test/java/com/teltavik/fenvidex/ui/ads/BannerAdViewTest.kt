package com.teltavik.fenvidex.ui.ads

import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.ui.activation.ActivationService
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
    fun `a stored activation code leaves no banner`() =
        bannerHeightWith("0f8fad5b-d9cb-469f-a165-70867728950e", 0.dp)
}
