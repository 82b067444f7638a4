package com.teltavik.presentation.history.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * These lambdas are built once, when the object initializes, and reused by every dialog that takes
 * them.
 */
internal object HistoryDialogs {
    /**
     * This has the same string id as AlertDialogDismissButtonHistory; the RowScope receiver fits
     * button slots.
     */
    val AlertDialogDismissHistory: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = 2131951651))
    }
    /**
     * This has the same string id as AlertDialogTitleHistory.
     */
    val AlertDialogConfirmHistory: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = 2131951715))
    }
    val AlertDialogTitleHistory: @Composable () -> Unit = {
        Text(text = stringResource(id = 2131951715))
    }
    val AlertDialogTextHistory: @Composable () -> Unit = {
        Text(text = stringResource(id = 2131951839))
    }
    val AlertDialogConfirmButtonHistory: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = 2131951704))
    }
    val AlertDialogDismissButtonHistory: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = 2131951651))
    }
    val AlertDialogTitleAllHistory: @Composable () -> Unit = {
        Text(text = stringResource(id = 2131951717))
    }
}
