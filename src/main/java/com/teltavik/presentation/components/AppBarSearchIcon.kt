package com.teltavik.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val AppBarSearchIcon: @Composable () -> Unit = {
    // Search icon whose content description reuses resource 2131951725, the text the
    // tooltip in searchTooltip shows, so screen readers and tooltip agree.
    Icon(
        Icons.Outlined.Search,
        stringResource(2131951725),
    )
}
