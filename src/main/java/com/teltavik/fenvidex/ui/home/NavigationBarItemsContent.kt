package com.teltavik.fenvidex.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.teltavik.presentation.util.Tab

internal val NavigationBarItemsContent: @Composable RowScope.() -> Unit = {
    val container: List<Tab> = HomeScreen.tabs
    // One item per entry, in HomeScreen.tabs order; an empty list leaves the bar without
    // items.
    for (tab in container) {
        with(HomeScreen) { NavigationBarItem(tab) }
    }
}
