package com.teltavik.presentation.manga

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.ComposerImpl
import com.teltavik.fenvidex.ui.ads.BannerAdViewKt
import kotlin.jvm.functions.Function3

internal object ComposableSingletonsMangaScreenLambda2 : Function3<LazyItemScopeImpl, ComposerImpl, Int, Unit> {
    override fun invoke(scope: LazyItemScopeImpl, composer: ComposerImpl, intValue: Int) {
        // The lazy item scope is never read. Only the force bit and flag slot decide whether the
        // banner recomposes.
        if ((intValue and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            BannerAdViewKt.BannerAdView(0, composer)
        }
    }
}
