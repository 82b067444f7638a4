package com.teltavik.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val AppBarCancelActionModeIcon: @Composable () -> Unit = {
    // Same close icon as AppBarClearSearchIcon but described by resource 2131951651,
    // so the two differ only in what accessibility services announce.
    Icon(
        Icons.Outlined.Close,
        stringResource(2131951651),
    )
}
