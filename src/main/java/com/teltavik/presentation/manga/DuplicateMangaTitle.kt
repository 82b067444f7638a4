package com.teltavik.presentation.manga

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val DuplicateMangaTitle: @Composable () -> Unit = {
    // With no receiver, mask 0xb covers the force bit plus one flag slot. Value 2 means
    // unchanged, so earlier output is reused.
    Text(stringResource(2131951773))
}
