package com.teltavik.presentation.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R

internal val AppBarOverflowTooltipText: @Composable () -> Unit = {
    // Text of the overflow-menu description string, the body of the tooltip in overflowTooltip;
    // the overflow icon in overflowIcon uses that same string, so both read identically.
    Text(stringResource(R.string.abc_action_menu_overflow_description))
}
