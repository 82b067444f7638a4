/*
 * Supplies the cancel-button label as a reusable composable, taking its text from the platform's
 * own string resource.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val ChapterSettingsSetAsDefaultCancelText: @Composable RowScope.() -> Unit = {
    Text(stringResource(android.R.string.cancel))
}
