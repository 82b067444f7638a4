package com.teltavik.presentation.manga

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val DuplicateMangaMessage: @Composable () -> Unit = {
    // Passes 0 as the changed flags for Text, so Text compares its arguments itself rather
    // than relying on the caller.
    Text(stringResource(2131951868))
}
