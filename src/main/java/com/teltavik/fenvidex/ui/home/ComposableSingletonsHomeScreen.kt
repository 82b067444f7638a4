package com.teltavik.fenvidex.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Each content lambda is built once here and shared by every call site, so each recomposition gets
 * the same instance.
 */
object ComposableSingletonsHomeScreenKt {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = NavigationBarItemsContent

    @JvmField
    val lambda_2: @Composable AnimatedVisibilityScope.() -> Unit = NavigationBarContent

    @JvmField
    val lambda_3: @Composable () -> Unit = BottomNavContent

    @JvmField
    val lambda_4: @Composable ColumnScope.() -> Unit = NavigationRailItemsContent

    @JvmField
    val lambda_5: @Composable () -> Unit = NavigationRailContent
}
