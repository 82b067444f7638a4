package com.teltavik.presentation.components

import androidx.compose.runtime.Composable

/**
 * Pairs: lambda_2 wraps lambda_1 and lambda_4 wraps lambda_3 in a Surface.
 */
object ComposableSingletonsEmptyScreenKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = ComposableSingletonsEmptyScreen1

    @JvmField
    val lambda_2: @Composable () -> Unit = ComposableSingletonsEmptyScreen2

    @JvmField
    val lambda_3: @Composable () -> Unit = ComposableSingletonsEmptyScreen3

    @JvmField
    val lambda_4: @Composable () -> Unit = ComposableSingletonsEmptyScreen4
}
