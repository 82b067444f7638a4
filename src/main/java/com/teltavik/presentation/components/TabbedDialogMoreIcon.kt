/*
 * Draws the filled vertical-dots icon described by resource 2131952084. The app bar's overflowIcon
 * uses the outlined variant and a different string.
 */
package com.teltavik.presentation.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal val TabbedDialogMoreIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.MoreVert,
        stringResource(2131952084),
    )
}
