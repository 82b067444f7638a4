/*
 * Adds one bar item per entry of HomeScreen.tabs, in list order, inside the bar's row.
 */
package com.teltavik.fenvidex.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val NavigationBarItemsContent: @Composable RowScope.() -> Unit = {
    for (tab in HomeScreen.tabs) {
        with(HomeScreen) { NavigationBarItem(tab) }
    }
}
