package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the chapter settings dialog.
object ComposableSingletonsChapterSettingsDialogKt {

    /**
     * Each field is built once when the object loads and exposed as a static field, so every
     * composition reuses one wrapper instead of allocating.
     */
    @JvmField
    val lambda_1: @Composable () -> Unit = ComposableSingletonsChapterSettingsDialogLambda1

    @JvmField
    val lambda_2: @Composable () -> Unit = ComposableSingletonsChapterSettingsDialogLambda2

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = ComposableSingletonsChapterSettingsDialogLambda3

    @JvmField
    val lambda_4: @Composable RowScope.() -> Unit = ComposableSingletonsChapterSettingsDialogLambda4

    @JvmField
    val lambda_5: @Composable () -> Unit = ComposableSingletonsChapterSettingsDialogLambda5
}
