/*
 * Registers two design-time previews; each passes a lambda held in
 * ComposableSingletonsEmptyScreenKt to MaterialTheme, so the previewed screen draws with the
 * theme's colours, shapes and type.
 */
package com.teltavik.presentation.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

// Previews of fenvidex.presentation.core.screens.EmptyScreen: the message alone, and with one
// action.

@Preview
@Composable
private fun NoActionPreview() {
    MaterialTheme(content = ComposableSingletonsEmptyScreenKt.previewNoActionSurface)
}

@Preview
@Composable
private fun WithActionPreview() {
    MaterialTheme(content = ComposableSingletonsEmptyScreenKt.previewWithActionSurface)
}
