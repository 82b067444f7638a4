/*
 * Holds three label lambdas for select-multiple, delete-multiple and delete-all actions, each a
 * Text that resolves a string resource. None has a receiver, so each fits any plain composable
 * slot.
 */
package com.teltavik.presentation.browse.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R

object ComposableSingletonsBrowseSourceToolbarKt {
    val selectMultipleText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.action_select_multiple),
        )
    }

    val deleteMultipleText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.action_delete_multiple),
        )
    }

    val deleteAllText: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.action_delete_all),
        )
    }
}
