package com.teltavik.presentation.components

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * lambda_1 draws nothing; lambda_2 draws the cached overflow icon.
 */
object `ComposableSingletons$TabbedDialogKt` {
    @JvmField
    val lambda_1: ComposableLambdaImpl = ComposableLambdaImpl(false, 1727230170, ComposableSingletonsTabbedDialog1)

    @JvmField
    val lambda_2: ComposableLambdaImpl = ComposableLambdaImpl(false, 290951018, ComposableSingletonsTabbedDialog2)
}
