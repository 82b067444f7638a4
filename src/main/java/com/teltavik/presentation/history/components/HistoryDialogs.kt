/*
 * Holds the two confirmation dialogs for removing history and the text lambdas they share.
 * HistoryDeleteDialog keeps a local checkbox state and reports it through onDelete(Boolean).
 * HistoryDeleteAllDialog reports a bare confirmation. In both, confirming calls onDelete and then
 * onDismissRequest, so the caller doesn't have to close the dialog itself. Every other way out,
 * the dismiss button or a dismiss request, calls only onDismissRequest.
 */
package com.teltavik.presentation.history.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R

/**
 * Title and button contents are held as lambdas that refer to string resources by numeric id. Both
 * dismiss lambdas use the same id. The single-entry dialog's title and confirm label share another
 * id, so they show the same text.
 */
internal object HistoryDialogs {
    val AlertDialogDismissHistory: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = 2131951651))
    }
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

/**
 * Asks to remove one history entry; with the box ticked, [onDelete] gets true for all of the novel's.
 */
@Composable
fun HistoryDeleteDialog(
    onDismissRequest: () -> Unit,
    onDelete: (Boolean) -> Unit,
) {
    // Remembered per dialog instance, so the box starts unticked each time the dialog enters
    // composition.
    var removeEverything by remember { mutableStateOf(false) }

    AlertDialog(
        title = HistoryDialogs.AlertDialogTitleHistory,
        text = {
            Column {
                Text(text = stringResource(R.string.dialog_with_checkbox_remove_description))
                // The whole row is toggleable, so a tap on the label also flips the box. The
                // Checkbox gets a null onCheckedChange, so it handles no clicks itself and a tap
                // is not counted twice.
                Row(
                    modifier = Modifier.toggleable(value = removeEverything, onValueChange = { removeEverything = it }),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = removeEverything, onCheckedChange = null)
                    Text(text = stringResource(R.string.dialog_with_checkbox_reset))
                }
            }
        },
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    onDelete(removeEverything)
                    onDismissRequest()
                },
                content = HistoryDialogs.AlertDialogConfirmHistory,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = HistoryDialogs.AlertDialogDismissHistory)
        },
    )
}

/**
 * Asks to remove the whole history.
 */
@Composable
fun HistoryDeleteAllDialog(
    onDismissRequest: () -> Unit,
    onDelete: () -> Unit,
) {
    // Unlike the single-entry dialog, it passes no flag. onDelete fires only from the confirm
    // button, and always before onDismissRequest.
    AlertDialog(
        title = HistoryDialogs.AlertDialogTitleAllHistory,
        text = HistoryDialogs.AlertDialogTextHistory,
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    onDelete()
                    onDismissRequest()
                },
                content = HistoryDialogs.AlertDialogConfirmButtonHistory,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = HistoryDialogs.AlertDialogDismissButtonHistory)
        },
    )
}
