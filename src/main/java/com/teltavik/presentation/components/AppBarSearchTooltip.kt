package com.teltavik.presentation.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal val AppBarSearchTooltip: @Composable TooltipScope.() -> Unit = {
    // Tooltip whose body is searchTooltipText, the text of resource 2131951725, matching the
    // search icon's description in searchIcon.
    PlainTooltip(content = ComposableSingletonsAppBarKt.searchTooltipText)
}
