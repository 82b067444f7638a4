/*
 * Button content: one Text from a fixed string resource, ignoring its RowScope receiver.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val DuplicateMangaOpenText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951734))
}
