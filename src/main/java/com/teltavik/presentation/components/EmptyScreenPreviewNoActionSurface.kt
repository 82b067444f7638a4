package com.teltavik.presentation.components

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

internal val EmptyScreenPreviewNoActionSurface: @Composable () -> Unit = {
    // Hosts previewNoAction inside a Surface; the lambda is read from the singleton object each
    // run, so both share one instance.
    Surface(content = ComposableSingletonsEmptyScreenKt.previewNoAction)
}
