package com.teltavik.presentation.manga

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the manga screen.
object ComposableSingletonsMangaScreenKt {

    /**
     * Lambdas 1 and 3 draw the same icon and 2 and 4 the same banner, yet each is its own
     * instance.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = MangaScreenFabIcon

    @JvmField
    val lambda_2: @Composable LazyItemScope.() -> Unit = MangaScreenBanner

    @JvmField
    val lambda_3: @Composable () -> Unit = MangaScreenTabletFabIcon

    @JvmField
    val lambda_4: @Composable LazyItemScope.() -> Unit = MangaScreenTabletBanner
}
