package com.teltavik.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R

internal val AppBarOverflowIcon: @Composable () -> Unit = {
    // The outlined overflow icon, described by the same string as the tooltip in overflowTooltip.
    Icon(
        Icons.Outlined.MoreVert,
        stringResource(R.string.abc_action_menu_overflow_description),
    )
}
