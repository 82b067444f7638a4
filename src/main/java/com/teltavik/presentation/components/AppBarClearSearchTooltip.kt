package com.teltavik.presentation.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
internal val AppBarClearSearchTooltip: @Composable TooltipScope.() -> Unit = {
    // Tooltip showing clearSearchTooltipText, the 2131951719 text, which pairs with the close icon in
    // clearSearchIcon carrying the same description.
    PlainTooltip(content = ComposableSingletonsAppBarKt.clearSearchTooltipText)
}
