/*
 * Defines composable lambdas that each render one fixed string resource as Text, for the title,
 * body and confirm slots of two dialogs; the confirm lambdas need a RowScope receiver, so they run
 * only inside a row-scoped slot.
 */
package com.teltavik.fenvidex.firebase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val permissionConfirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131952559))
}

/**
 * Shows the same string resource as rationaleTitle.
 */
val permissionTitle: @Composable () -> Unit = {
    Text(stringResource(2131952344))
}

val permissionText: @Composable () -> Unit = {
    Text(stringResource(2131952342))
}

val rationaleConfirmText: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
}

val rationaleTitle: @Composable () -> Unit = {
    Text(stringResource(2131952344))
}

val rationaleText: @Composable () -> Unit = {
    Text(stringResource(2131952343))
}
