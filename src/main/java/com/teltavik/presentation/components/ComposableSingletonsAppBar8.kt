package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Emits nothing: the default action-mode actions of AppBar.
internal val ComposableSingletonsAppBar8: @Composable RowScope.() -> Unit = {}
