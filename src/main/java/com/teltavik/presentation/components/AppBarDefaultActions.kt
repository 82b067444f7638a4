package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Emits nothing: the default actions of AppBar.
internal val AppBarDefaultActions: @Composable RowScope.() -> Unit = {}
