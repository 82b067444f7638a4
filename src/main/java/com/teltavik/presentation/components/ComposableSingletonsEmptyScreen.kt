package com.teltavik.presentation.components

import androidx.compose.runtime.Composable

/**
 * Pairs: lambda_2 wraps lambda_1 and lambda_4 wraps lambda_3 in a Surface.
 */
object ComposableSingletonsEmptyScreenKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = EmptyScreenPreviewNoAction

    @JvmField
    val lambda_2: @Composable () -> Unit = EmptyScreenPreviewNoActionSurface

    @JvmField
    val lambda_3: @Composable () -> Unit = EmptyScreenPreviewWithAction

    @JvmField
    val lambda_4: @Composable () -> Unit = EmptyScreenPreviewWithActionSurface
}
