package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val DuplicateMangaOpenText: @Composable RowScope.() -> Unit = {
    // Masked value 16 means the force bit is clear and the tracked slot reports no change. Any
    // other combination re-emits the label.
    Text(stringResource(2131951734))
}
