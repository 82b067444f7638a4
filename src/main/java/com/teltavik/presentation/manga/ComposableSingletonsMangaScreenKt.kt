package com.teltavik.presentation.manga

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the manga screen.
object ComposableSingletonsMangaScreenKt {

    /**
     * fabIcon and tabletFabIcon draw the same icon, bannerAd and tabletBannerAd the same banner, yet each is its own
     * instance.
     */
    @JvmField
    val fabIcon: @Composable () -> Unit = MangaScreenFabIcon

    @JvmField
    val bannerAd: @Composable LazyItemScope.() -> Unit = MangaScreenBanner

    @JvmField
    val tabletFabIcon: @Composable () -> Unit = MangaScreenTabletFabIcon

    @JvmField
    val tabletBannerAd: @Composable LazyItemScope.() -> Unit = MangaScreenTabletBanner
}
