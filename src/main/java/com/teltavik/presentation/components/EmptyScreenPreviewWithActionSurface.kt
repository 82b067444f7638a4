package com.teltavik.presentation.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val EmptyScreenPreviewWithActionSurface: @Composable () -> Unit = {
    // Surface-wrapped counterpart of lambda_3, mirroring how lambda_2 wraps lambda_1, so
    // both empty-screen variants can appear on a surface.
    Surface(content = ComposableSingletonsEmptyScreenKt.lambda_3)
}
