package com.teltavik.presentation.components

import androidx.compose.runtime.Composable

/**
 * noDivider draws nothing; moreIcon draws the overflow icon.
 */
object ComposableSingletonsTabbedDialogKt {
    @JvmField
    val noDivider: @Composable () -> Unit = TabbedDialogNoDivider

    @JvmField
    val moreIcon: @Composable () -> Unit = TabbedDialogMoreIcon
}
