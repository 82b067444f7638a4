package com.teltavik.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val AppBarSearchTooltipText: @Composable () -> Unit = {
    // Same label resource as the search icon's description in AppBarSearchIcon.
    Text(stringResource(2131951725))
}
