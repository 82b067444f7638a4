package com.teltavik.presentation.manga

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val ChapterSettingsSetAsDefaultMenuText: @Composable () -> Unit = {
    // Skips only when the masked flags equal 2, meaning nothing is forced or changed. Example:
    // changed 18 masks to 2 and skips.
    Text(stringResource(2131952601))
}
