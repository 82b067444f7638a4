package com.teltavik.presentation.manga

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val ChapterSettingsSetAsDefaultTitle: @Composable () -> Unit = {
    // Example: changed 3 masks to 3 because bit 0 forces recomposition, so the text is emitted
    // even when skipping is allowed.
    Text(stringResource(2131951827))
}
