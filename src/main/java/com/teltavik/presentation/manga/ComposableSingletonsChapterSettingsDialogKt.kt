/*
 * Groups the chapter settings dialog's menu, button and title lambdas in one object. Each field
 * refers to an existing package-level lambda, so every caller reuses that same instance.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the chapter settings dialog.
object ComposableSingletonsChapterSettingsDialogKt {

    @JvmField
    val setAsDefaultMenuText: @Composable () -> Unit = ChapterSettingsSetAsDefaultMenuText

    @JvmField
    val resetToDefaultMenuText: @Composable () -> Unit = ChapterSettingsResetToDefaultMenuText

    @JvmField
    val setAsDefaultOkText: @Composable RowScope.() -> Unit = ChapterSettingsSetAsDefaultOkText

    @JvmField
    val setAsDefaultCancelText: @Composable RowScope.() -> Unit = ChapterSettingsSetAsDefaultCancelText

    @JvmField
    val setAsDefaultTitle: @Composable () -> Unit = ChapterSettingsSetAsDefaultTitle
}
