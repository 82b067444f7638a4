package com.teltavik.presentation.manga

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val ChapterSettingsResetToDefaultMenuText: @Composable () -> Unit = {
    // 131070 sets bits 1 to 16, so every Text argument after the string falls back to its
    // default.
    Text(stringResource(2131951719))
}
