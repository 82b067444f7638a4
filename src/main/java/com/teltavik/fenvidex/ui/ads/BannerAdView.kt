/*
 * Composable that shows a full-width, 50dp ironSource banner only while no activation code is
 * stored and an activity can be found. The banner is created inside AndroidView's factory and
 * recorded in a remembered BannerAdListener. It then starts loading under the "Banner" placement.
 * When the composable leaves composition, the banner is destroyed through the layout stored on
 * that listener.
 */
package com.teltavik.fenvidex.ui.ads

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.teltavik.fenvidex.ui.activation.ActivationService
import com.teltavik.fenvidex.util.system.findActivity
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

@Composable
fun BannerAdView() {
    val activationService = Injekt.get<ActivationService>()
    val context = LocalContext.current
    val activity = context.findActivity()
    // Read on each composition; a null or empty code means the app is not activated, and any other
    // value renders nothing.
    val activationCode = activationService.activationData.activationCode
    // Banner is only shown when the app has not been activated
    if (activationCode.isNullOrEmpty()) activity?.also { act ->
        val bannerListener = remember { BannerAdListener() }
        // The banner is destroyed when the view leaves the screen.
        DisposableEffect(bannerListener) {
            // Destroys only a layout the factory actually stored, so nothing happens if the view
            // was never created.
            onDispose { bannerListener.banner?.let { IronSource.destroyBanner(it) } }
        }

        Modifier
            .fillMaxWidth(1f)
            .height(50.dp)
            .let { mod ->
                AndroidView(
                    modifier = mod,
                    factory = {
                        val banner = IronSource.createBanner(
                            act,
                            ISBannerSize.BANNER
                        )
                        bannerListener.banner = banner
                        banner!!.levelPlayBannerListener = bannerListener
                        IronSource.loadBanner(bannerListener.banner!!, "Banner")
                        bannerListener.banner!!
                    }
                )
            }
    }
}
