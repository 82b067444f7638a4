package com.teltavik.presentation.components

import androidx.compose.runtime.Composable
import fenvidex.presentation.core.screens.EmptyScreen

internal val EmptyScreenPreviewNoAction: @Composable () -> Unit = {
    // Message-only empty screen for resource 2131951941; EmptyScreenPreviewWithAction
    // shows the same message with a refresh action.
    EmptyScreen(2131951941)
}
