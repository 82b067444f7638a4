/*
 * Holds three composable lambdas with empty bodies; each draws nothing in a RowScope and serves as
 * a no-op default for a row slot.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsBaseBrowseItemKt {
    val defaultIcon: @Composable RowScope.() -> Unit = {
    }
    val defaultAction: @Composable RowScope.() -> Unit = {
    }
    val defaultContent: @Composable RowScope.() -> Unit = {
    }
}
