package com.teltavik.presentation.browse.components

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.teltavik.fenvidex.ui.ads.BannerAdView

object ComposableSingletonsBrowseSourceCompactGridKt {
    /**
     * This is the same loading placeholder as lambda_3, so keep the two in step.
     */
    val lambda_1: @Composable LazyGridItemScope.() -> Unit = {
        BrowseSourceLoadingItem()
    }

    /**
     * Adds a banner ad as its own grid item.
     */
    val lambda_2: @Composable LazyGridItemScope.() -> Unit = {
        BannerAdView()
    }

    val lambda_3: @Composable LazyGridItemScope.() -> Unit = {
        BrowseSourceLoadingItem()
    }
}
