package com.teltavik.presentation.browse

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material.SurfaceKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.text.TextStyle

import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.ads.BannerAdViewKt

/**
 * Each lambda is created once and shared as a field, so every composition reuses the same
 * instance.
 */
object `ComposableSingletons$SourcesScreenKt` {
    // 横幅广告的可组合项
    @JvmField
    val lambda_1 = ComposableLambdaImpl(false, -1367848231, { scope: LazyItemScopeImpl, composer: ComposerImpl, changed: Int ->
        // 参数未变化且可跳过时跳过重组
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            BannerAdViewKt.BannerAdView(0, composer)
        }
    })

    // 文本按钮的文字，使用主题主色
    @JvmField
    val lambda_2 = ComposableLambdaImpl(false, 1408771148, { rowScope: RowScope, composer: ComposerImpl, changed: Int ->
        if ((changed and 0x51) == 16 && composer.skipping) {
            // Skipping keeps the text already composed in place.
            composer.skipToGroupEnd()
        } else {
            // The colour is the theme's primary, read during composition, so the label follows
            // theme changes. Every other argument keeps its default.
            TextKt.Text__4IGK_g(
                SurfaceKt.stringResource(R.string.refresh_singular, composer),
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                TextStyle.`copy_p1EtxEg$default`(
                    composer.consume(TextKt.LocalTextStyle) as TextStyle,
                    (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary,
                    0L, null, null, 0L, null, null, 0, 0L, null, null, 16777214
                ),
                composer,
                0,
                0,
                65534
            )
        }
    })

    // 空的可组合内容
    @JvmField
    val lambda_3 = ComposableLambdaImpl(false, 1048026399, { composer: ComposerImpl, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            // Even when not skipped, this lambda emits nothing, so the content is always empty.
            composer.skipToGroupEnd()
        }
    })
}
