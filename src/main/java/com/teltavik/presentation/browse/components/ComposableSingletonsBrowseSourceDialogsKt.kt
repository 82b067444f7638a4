/*
 * Provides fixed button and title texts for source dialogs, each a Text that reads a string
 * resource for cancel, clear or select source.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R

object ComposableSingletonsBrowseSourceDialogsKt {
    val cancelText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.action_cancel),
        )
    }

    val clearText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.action_clear),
        )
    }

    /**
     * Unlike the two above, this lambda has no RowScope receiver, so it fits slots typed as plain
     * composable functions.
     */
    val selectSourceText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.action_select_source),
        )
    }
}
