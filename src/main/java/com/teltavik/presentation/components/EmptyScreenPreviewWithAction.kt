package com.teltavik.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composable
import fenvidex.presentation.core.screens.EmptyScreen
import fenvidex.presentation.core.screens.EmptyScreenAction

internal val EmptyScreenPreviewWithAction: @Composable () -> Unit = {
    // Same message as previewNoAction, plus exactly one action labelled by resource 2131951722
    // with the refresh icon; the list is rebuilt on every run.
    EmptyScreen(
        2131951941,
        actions = listOf(
            EmptyScreenAction(
                2131951722,
                Icons.Outlined.Refresh,
                {},
            ),
        ),
    )
}
