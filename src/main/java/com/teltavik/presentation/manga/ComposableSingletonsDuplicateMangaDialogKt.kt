/*
 * Gathers the duplicate manga dialog's three button labels, title and message as fields. Each
 * field points at a package-level lambda, so every caller shares one instance.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas used by the duplicate manga dialog.
object ComposableSingletonsDuplicateMangaDialogKt {

    /**
     * These RowScope labels can only be invoked inside a RowScope, such as Material 3 button
     * content.
     */
    @JvmField
    val openText: @Composable RowScope.() -> Unit = DuplicateMangaOpenText

    @JvmField
    val cancelText: @Composable RowScope.() -> Unit = DuplicateMangaCancelText

    @JvmField
    val addText: @Composable RowScope.() -> Unit = DuplicateMangaAddText

    @JvmField
    val dialogTitle: @Composable () -> Unit = DuplicateMangaTitle

    @JvmField
    val dialogMessage: @Composable () -> Unit = DuplicateMangaMessage
}
