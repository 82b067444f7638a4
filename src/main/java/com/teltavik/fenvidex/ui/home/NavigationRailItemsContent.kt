/*
 * Adds one rail item per entry of HomeScreen.tabs, top to bottom in list order, inside the rail's
 * column.
 */
package com.teltavik.fenvidex.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val NavigationRailItemsContent: @Composable ColumnScope.() -> Unit = {
    for (tab in HomeScreen.tabs) {
        HomeScreen.NavigationRailItem(tab)
    }
}
