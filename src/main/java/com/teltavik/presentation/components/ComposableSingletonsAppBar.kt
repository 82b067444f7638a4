package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

/**
 * Holds one shared instance per lambda, so callers reuse it instead of allocating on every
 * composition.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsAppBarKt {
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = AppBarDefaultActions

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = AppBarDefaultActionModeActions

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = InnerAppBarDefaultActions

    @JvmField
    val lambda_4: @Composable () -> Unit = AppBarCancelActionModeIcon

    @JvmField
    val lambda_5: @Composable () -> Unit = AppBarOverflowTooltipText

    @JvmField
    val lambda_6: @Composable TooltipScope.() -> Unit = AppBarOverflowTooltip

    @JvmField
    val lambda_7: @Composable () -> Unit = AppBarOverflowIcon

    @JvmField
    val lambda_8: @Composable () -> Unit = SearchToolbarDefaultTitle

    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = SearchToolbarDefaultActions

    /**
     * Read by lambda_11 when it composes, not while this object is built, so declaration order
     * between them does not matter.
     */
    @JvmField
    val lambda_10: @Composable () -> Unit = AppBarSearchTooltipText

    @JvmField
    val lambda_11: @Composable TooltipScope.() -> Unit = AppBarSearchTooltip

    @JvmField
    val lambda_12: @Composable () -> Unit = AppBarSearchIcon

    @JvmField
    val lambda_13: @Composable () -> Unit = AppBarClearSearchTooltipText

    @JvmField
    val lambda_14: @Composable TooltipScope.() -> Unit = AppBarClearSearchTooltip

    @JvmField
    val lambda_15: @Composable () -> Unit = AppBarClearSearchIcon
}
