package com.teltavik.presentation.components

import androidx.compose.runtime.Composable

/**
 * lambda_1 draws nothing; lambda_2 draws the overflow icon.
 */
object ComposableSingletonsTabbedDialogKt {
    @JvmField
    val lambda_1: @Composable () -> Unit = TabbedDialogNoDivider

    @JvmField
    val lambda_2: @Composable () -> Unit = TabbedDialogMoreIcon
}
