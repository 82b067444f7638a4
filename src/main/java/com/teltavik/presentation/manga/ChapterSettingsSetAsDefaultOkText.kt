package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val ChapterSettingsSetAsDefaultOkText: @Composable RowScope.() -> Unit = {
    // The RowScope receiver takes its own flag slot, hence mask 0x51 rather than 0xb. The
    // scope itself is never read.
    Text(stringResource(2131951704))
}
