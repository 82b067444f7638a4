package com.teltavik.presentation.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.teltavik.fenvidex.ui.ads.BannerAdView

/**
 * The LazyItemScope receiver lets this be passed directly as a lazy list item's content.
 */
internal val historyScreenBannerItem: @Composable LazyItemScope.() -> Unit = {
    BannerAdView()
}
