package com.teltavik.presentation.components

import androidx.compose.runtime.Composable

/**
 * Emits nothing; this lambda only fills a slot with empty content.
 */
internal val SearchToolbarDefaultTitle: @Composable () -> Unit = {}
