/*
 * Emits BannerAdView as the content of a lazy list item, using nothing from LazyItemScope.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.teltavik.fenvidex.ui.ads.BannerAdView

internal val MangaScreenBanner: @Composable LazyItemScope.() -> Unit = {
    BannerAdView()
}
