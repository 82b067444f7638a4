package com.teltavik.presentation.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val EmptyScreenPreviewWithActionSurface: @Composable () -> Unit = {
    // Surface-wrapped counterpart of previewWithAction, mirroring how previewNoActionSurface wraps previewNoAction, so
    // both empty-screen variants can appear on a surface.
    Surface(content = ComposableSingletonsEmptyScreenKt.previewWithAction)
}
