/*
 * Holds one shared instance of each home-screen navigation lambda, and bottomNav and
 * navigationRail each wrap the next level down. Only one of those two draws anything, because they
 * test isTabletUi in opposite ways.
 */
package com.teltavik.fenvidex.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsHomeScreenKt {
    @JvmField
    val navigationBarItems: @Composable RowScope.() -> Unit = NavigationBarItemsContent

    @JvmField
    val navigationBar: @Composable AnimatedVisibilityScope.() -> Unit = NavigationBarContent

    @JvmField
    val bottomNav: @Composable () -> Unit = BottomNavContent

    @JvmField
    val navigationRailItems: @Composable ColumnScope.() -> Unit = NavigationRailItemsContent

    @JvmField
    val navigationRail: @Composable () -> Unit = NavigationRailContent
}
