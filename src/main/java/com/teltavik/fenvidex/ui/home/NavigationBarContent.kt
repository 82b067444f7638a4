/*
 * Draws the phone navigation bar as the content of the bottom nav's AnimatedVisibility, which is
 * why it takes that scope as its receiver.
 */
package com.teltavik.fenvidex.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import fenvidex.presentation.core.components.material.NavigationBar

internal val NavigationBarContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    // The items come from navigationBarItems, one per tab.
    NavigationBar(
        content = ComposableSingletonsHomeScreenKt.navigationBarItems,
    )
}
