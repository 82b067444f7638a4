package com.teltavik.fenvidex.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.teltavik.presentation.util.Tab

internal val NavigationRailItemsContent: @Composable ColumnScope.() -> Unit = {
    val container: List<Tab> = HomeScreen.tabs
    for (tab in container) {
        // Rail items take no column scope, unlike bar items, and follow HomeScreen.tabs
        // order.
        HomeScreen.NavigationRailItem(tab)
    }
}
