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
    val lambda_1: @Composable () -> Unit = ChapterSettingsSetAsDefaultMenuText

    @JvmField
    val lambda_2: @Composable () -> Unit = ChapterSettingsResetToDefaultMenuText

    @JvmField
    val lambda_3: @Composable RowScope.() -> Unit = ChapterSettingsSetAsDefaultOkText

    @JvmField
    val lambda_4: @Composable RowScope.() -> Unit = ChapterSettingsSetAsDefaultCancelText

    @JvmField
    val lambda_5: @Composable () -> Unit = ChapterSettingsSetAsDefaultTitle
}
