package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the duplicate manga dialog.
object ComposableSingletonsDuplicateMangaDialogKt {

    /**
     * Each wrapper renders a fixed string and captures nothing, so one shared instance can serve
     * every time the dialog is shown.
     */
    @JvmField
    val lambda_1: @Composable RowScope.() -> Unit = DuplicateMangaOpenText

    @JvmField
    val lambda_2: @Composable RowScope.() -> Unit = DuplicateMangaCancelText

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = DuplicateMangaAddText

    @JvmField
    val lambda_4: @Composable () -> Unit = DuplicateMangaTitle

    @JvmField
    val lambda_5: @Composable () -> Unit = DuplicateMangaMessage
}
