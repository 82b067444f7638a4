package com.teltavik.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val AppBarClearSearchIcon: @Composable () -> Unit = {
    // Close icon described by resource 2131951719, the text the tooltip in clearSearchTooltip
    // shows; the close icon in cancelActionModeIcon uses 2131951651 instead.
    Icon(
        Icons.Outlined.Close,
        stringResource(2131951719),
    )
}
