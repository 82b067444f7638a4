package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val DuplicateMangaAddText: @Composable RowScope.() -> Unit = {
    // When skipping, skipToGroupEnd moves the composer past this group's stored content.
    // Returning without it would leave the composer misaligned.
    Text(stringResource(2131951645))
}
