/*
 * Emits one Text showing a fixed string resource, filling a no-argument slot.
 */
package com.teltavik.presentation.manga

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val DuplicateMangaMessage: @Composable () -> Unit = {
    Text(stringResource(2131951868))
}
