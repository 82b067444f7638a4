package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Emits nothing: the default action-mode actions of AppBar.
internal val AppBarDefaultActionModeActions: @Composable RowScope.() -> Unit = {}
