package com.teltavik.presentation.components

import androidx.compose.runtime.Composable

/**
 * Renders nothing: the tab row's divider slot.
 */
internal val TabbedDialogNoDivider: @Composable () -> Unit = {}
