package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Emits nothing: the default actions of SearchToolbar.
internal val SearchToolbarDefaultActions: @Composable RowScope.() -> Unit = {}
