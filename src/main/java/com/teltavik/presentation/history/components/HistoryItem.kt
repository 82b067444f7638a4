package com.teltavik.presentation.history.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import org.acra.util.Installation

internal object HistoryItem {
    /**
     * The contentDescription gives accessibility services a label for this icon-only control.
     */
    val IconHistory: @Composable () -> Unit = {
        Icon(
            imageVector = Installation.getDelete(),
            contentDescription = stringResource(id = 2131951655),
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
