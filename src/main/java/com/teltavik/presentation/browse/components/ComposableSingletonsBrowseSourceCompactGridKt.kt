package com.teltavik.presentation.browse.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.teltavik.fenvidex.ui.ads.BannerAdView

object ComposableSingletonsBrowseSourceCompactGridKt {
    /**
     * This is the same loading placeholder as nextLoading, so keep the two in step.
     */
    val firstLoading: @Composable LazyGridItemScope.() -> Unit = {
        BrowseSourceLoadingItem()
    }

    /**
     * Adds a banner ad as its own grid item.
     */
    val bannerAd: @Composable LazyGridItemScope.() -> Unit = {
        BannerAdView()
    }

    val nextLoading: @Composable LazyGridItemScope.() -> Unit = {
        BrowseSourceLoadingItem()
    }
}
