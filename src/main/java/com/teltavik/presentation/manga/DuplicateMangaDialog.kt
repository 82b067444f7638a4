/*
 * Offers a three-way choice for a duplicate entry: open the one already held, cancel, or add
 * anyway. Each button calls onDismissRequest first, and the open and add buttons then run their
 * own action.
 */
package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Asks before adding a novel while the library holds one of the same title: show that one, cancel,
 * or add anyway.
 */
@Composable
fun DuplicateMangaDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    onOpenManga: () -> Unit,
) {
    // No dismissButton is given; all three buttons sit in one Row in the confirm slot, in the
    // order open, cancel, add.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = ComposableSingletonsDuplicateMangaDialogKt.dialogTitle,
        text = ComposableSingletonsDuplicateMangaDialogKt.dialogMessage,
        confirmButton = {
            Row {
                TextButton(
                    onClick = {
                        onDismissRequest()
                        onOpenManga()
                    },
                    content = ComposableSingletonsDuplicateMangaDialogKt.openText,
                )
                TextButton(onClick = onDismissRequest, content = ComposableSingletonsDuplicateMangaDialogKt.cancelText)
                // Adding anyway dismisses before onConfirm, the same order the open button uses.
                TextButton(
                    onClick = {
                        onDismissRequest()
                        onConfirm()
                    },
                    content = ComposableSingletonsDuplicateMangaDialogKt.addText,
                )
            }
        },
    )
}
