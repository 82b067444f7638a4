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
    val lambda_1: @Composable RowScope.() -> Unit = ComposableSingletonsAppBar1

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = ComposableSingletonsAppBar8

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsAppBar9

    @JvmField
    val lambda_4: @Composable () -> Unit = ComposableSingletonsAppBar10

    @JvmField
    val lambda_5: @Composable () -> Unit = ComposableSingletonsAppBar11

    @JvmField
    val lambda_6: @Composable TooltipScope.() -> Unit = ComposableSingletonsAppBar12

    @JvmField
    val lambda_7: @Composable () -> Unit = ComposableSingletonsAppBar13

    @JvmField
    val lambda_8: @Composable () -> Unit = ComposableSingletonsAppBar14

    @JvmField
    val lambda_9: @Composable RowScope.() -> Unit = ComposableSingletonsAppBar15

    /**
     * Read by lambda_11 when it composes, not while this object is built, so declaration order
     * between them does not matter.
     */
    @JvmField
    val lambda_10: @Composable () -> Unit = ComposableSingletonsAppBar2

    @JvmField
    val lambda_11: @Composable TooltipScope.() -> Unit = ComposableSingletonsAppBar3

    @JvmField
    val lambda_12: @Composable () -> Unit = ComposableSingletonsAppBar4

    @JvmField
    val lambda_13: @Composable () -> Unit = ComposableSingletonsAppBar5

    @JvmField
    val lambda_14: @Composable TooltipScope.() -> Unit = ComposableSingletonsAppBar6

    @JvmField
    val lambda_15: @Composable () -> Unit = ComposableSingletonsAppBar7
}
