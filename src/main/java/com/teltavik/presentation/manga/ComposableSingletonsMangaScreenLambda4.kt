package com.teltavik.presentation.manga

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.ComposerImpl
import com.teltavik.fenvidex.ui.ads.BannerAdViewKt
import kotlin.jvm.functions.Function3

internal object ComposableSingletonsMangaScreenLambda4 : Function3<LazyItemScopeImpl, ComposerImpl, Int, Unit> {
    override fun invoke(scope: LazyItemScopeImpl, composer: ComposerImpl, intValue: Int) {
        // Skipping requires the composer to allow it. On first composition or a forced pass, the
        // banner is always emitted.
        if ((intValue and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            BannerAdViewKt.BannerAdView(0, composer)
        }
    }
}
