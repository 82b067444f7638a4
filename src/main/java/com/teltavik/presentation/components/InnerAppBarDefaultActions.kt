package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Emits nothing: the default actions of the inner AppBar.
internal val InnerAppBarDefaultActions: @Composable RowScope.() -> Unit = {}
