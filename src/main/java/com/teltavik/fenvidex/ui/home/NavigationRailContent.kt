/*
 * On tablet layouts only, draws a navigation rail holding one item per tab. On other layouts it
 * draws nothing, and the bottom bar is used instead.
 */
package com.teltavik.fenvidex.ui.home

import androidx.compose.runtime.Composable
import com.teltavik.presentation.util.isTabletUi
import fenvidex.presentation.core.components.material.NavigationRail

internal val NavigationRailContent: @Composable () -> Unit = {
    if (isTabletUi()) {
        // The items come from navigationRailItems, one per tab.
        NavigationRail(
            content = ComposableSingletonsHomeScreenKt.navigationRailItems,
        )
    }
}
