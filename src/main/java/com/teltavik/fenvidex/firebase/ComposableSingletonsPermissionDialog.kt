package com.teltavik.fenvidex.firebase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * The RowScope receiver lets this fill a Row-scoped slot, such as button content.
 */
val lambda_1: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131952559))
}

/**
 * Shows the same string resource as lambda_5.
 */
val lambda_2: @Composable () -> Unit = {
    Text(stringResource(2131952344))
}

val lambda_3: @Composable () -> Unit = {
    Text(stringResource(2131952342))
}

val lambda_4: @Composable RowScope.() -> Unit = {
    Text(stringResource(2131951704))
}

val lambda_5: @Composable () -> Unit = {
    Text(stringResource(2131952344))
}

val lambda_6: @Composable () -> Unit = {
    Text(stringResource(2131952343))
}
