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
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = ComposableSingletonsDuplicateMangaDialogKt.lambda_4,
        text = ComposableSingletonsDuplicateMangaDialogKt.lambda_5,
        confirmButton = {
            Row {
                TextButton(
                    onClick = {
                        onDismissRequest()
                        onOpenManga()
                    },
                    content = ComposableSingletonsDuplicateMangaDialogKt.lambda_1,
                )
                TextButton(onClick = onDismissRequest, content = ComposableSingletonsDuplicateMangaDialogKt.lambda_2)
                TextButton(
                    onClick = {
                        onDismissRequest()
                        onConfirm()
                    },
                    content = ComposableSingletonsDuplicateMangaDialogKt.lambda_3,
                )
            }
        },
    )
}
