/*
 * Gathers the app bar's fixed slot contents into one object, so every use gets the same lambda
 * instance instead of a new one per composition. Icons and tooltip texts come in pairs that share
 * a string, and the search and clear-search tooltips read their text from this object when they
 * compose. defaultActions, innerDefaultActions and the search toolbar's title and actions emit
 * nothing, so those slots stay blank by default.
 */
package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

/**
 * The opt-in covers the experimental TooltipScope receiver used by the three tooltip fields.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsAppBarKt {
    @JvmField
    val defaultActions: @Composable RowScope.() -> Unit = AppBarDefaultActions

    @JvmField
    val defaultActionModeActions: @Composable RowScope.() -> Unit = AppBarDefaultActionModeActions

    @JvmField
    val innerDefaultActions: @Composable RowScope.() -> Unit = InnerAppBarDefaultActions

    @JvmField
    val cancelActionModeIcon: @Composable () -> Unit = AppBarCancelActionModeIcon

    @JvmField
    val overflowTooltipText: @Composable () -> Unit = AppBarOverflowTooltipText

    @JvmField
    val overflowTooltip: @Composable TooltipScope.() -> Unit = AppBarOverflowTooltip

    @JvmField
    val overflowIcon: @Composable () -> Unit = AppBarOverflowIcon

    @JvmField
    val searchToolbarDefaultTitle: @Composable () -> Unit = SearchToolbarDefaultTitle

    @JvmField
    val searchToolbarDefaultActions: @Composable RowScope.() -> Unit = SearchToolbarDefaultActions

    /**
     * Read by searchTooltip when it composes, not while this object is built, so declaration order
     * between them does not matter.
     */
    @JvmField
    val searchTooltipText: @Composable () -> Unit = AppBarSearchTooltipText

    @JvmField
    val searchTooltip: @Composable TooltipScope.() -> Unit = AppBarSearchTooltip

    @JvmField
    val searchIcon: @Composable () -> Unit = AppBarSearchIcon

    @JvmField
    val clearSearchTooltipText: @Composable () -> Unit = AppBarClearSearchTooltipText

    @JvmField
    val clearSearchTooltip: @Composable TooltipScope.() -> Unit = AppBarClearSearchTooltip

    @JvmField
    val clearSearchIcon: @Composable () -> Unit = AppBarClearSearchIcon
}
