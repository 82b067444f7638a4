/*
 * On phone layouts only, shows the navigation bar inside an animated show/hide that starts visible
 * and then follows Boolean events from HomeScreen, expanding in and shrinking out vertically.
 */
package com.teltavik.fenvidex.ui.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import com.teltavik.presentation.util.isTabletUi
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow

internal val BottomNavContent: @Composable () -> Unit = {
    if (!isTabletUi()) {
        AnimatedVisibility(
            // Visible until the home screen sends a different value
            visible = produceState(true) {
                // The collector runs in a coroutine tied to this composition, and each received
                // value replaces the state, so the bar animates to the newest one.
                HomeScreen.showBottomNavEvent.receiveAsFlow().collectLatest { value = it }
            }.value,
            enter = expandVertically(),
            exit = shrinkVertically(),
            content = ComposableSingletonsHomeScreenKt.navigationBar,
        )
    }
}
