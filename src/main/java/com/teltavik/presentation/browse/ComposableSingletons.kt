/*
 * Keeps fixed composable lambdas in one object, so each is created once and reused on every
 * recomposition: a banner ad for a lazy list item, refresh text in the theme's primary colour for
 * a row, and empty content.
 */
package com.teltavik.presentation.browse

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.ads.BannerAdView

object ComposableSingletonsSourcesScreenKt {
    // 横幅广告的可组合项
    @JvmField
    val bannerAd: @Composable LazyItemScope.() -> Unit = {
        BannerAdView()
    }

    // 文本按钮的文字，使用主题主色
    @JvmField
    val latestText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.refresh_singular),
            style = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.primary),
        )
    }

    // 空的可组合内容
    @JvmField
    val emptyContent: @Composable () -> Unit = {
    }
}
