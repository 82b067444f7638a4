package com.teltavik.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val AppBarClearSearchTooltipText: @Composable () -> Unit = {
    // Text for resource 2131951719, shown by the tooltip in clearSearchTooltip; the close icon in
    // clearSearchIcon uses the same resource as its description.
    Text(stringResource(2131951719))
}
