/*
 * Holds the four empty-screen preview lambdas as single shared instances. The Surface variants
 * read their inner lambda from this object when they compose, so each inner lambda exists only
 * once.
 */
package com.teltavik.presentation.components

import androidx.compose.runtime.Composable

/**
 * Pairs: previewNoActionSurface wraps previewNoAction and previewWithActionSurface wraps previewWithAction in a Surface.
 */
object ComposableSingletonsEmptyScreenKt {
    @JvmField
    val previewNoAction: @Composable () -> Unit = EmptyScreenPreviewNoAction

    @JvmField
    val previewNoActionSurface: @Composable () -> Unit = EmptyScreenPreviewNoActionSurface

    @JvmField
    val previewWithAction: @Composable () -> Unit = EmptyScreenPreviewWithAction

    @JvmField
    val previewWithActionSurface: @Composable () -> Unit = EmptyScreenPreviewWithActionSurface
}
