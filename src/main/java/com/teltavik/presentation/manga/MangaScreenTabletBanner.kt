/*
 * Emits a BannerAdView as lazy-list item content; the LazyItemScope receiver limits where it can
 * be invoked.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.teltavik.fenvidex.ui.ads.BannerAdView

internal val MangaScreenTabletBanner: @Composable LazyItemScope.() -> Unit = {
    BannerAdView()
}
