package com.teltavik.presentation.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal val AppBarOverflowTooltip: @Composable TooltipScope.() -> Unit = {
    // Tooltip showing overflowTooltipText, the overflow description text, paired by shared wording
    // with the overflow icon in overflowIcon.
    PlainTooltip(content = ComposableSingletonsAppBarKt.overflowTooltipText)
}
