/*
 * Holds the dialogs for creating, renaming, deleting and assigning categories. Each dialog keeps
 * at most its own input in remembered state, and the caller decides when it is shown. In the
 * create, rename and delete dialogs, confirming runs the action callback first and then
 * onDismissRequest. In ChangeCategoryDialog, onDismissRequest runs first and then onConfirm or
 * onEditCategories.
 */
package com.teltavik.presentation.category.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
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
import fenvidex.domain.category.model.Category

/**
 * Add stays disabled only while the field is empty. The name goes to onCreate exactly as typed,
 * without trimming.
 */
@Composable
fun CategoryCreateDialog(
    onDismissRequest: () -> Unit,
    onCreate: (String) -> Unit,
) {
    // The remembered text lasts while the dialog stays composed. It starts empty again each time
    // the dialog is removed and shown again.
    var name by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                enabled = name.isNotEmpty(),
                onClick = {
                    onCreate(name)
                    onDismissRequest()
                },
                content = ComposableSingletonsCategoryDialogsKt.createAddText,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = ComposableSingletonsCategoryDialogsKt.createCancelText)
        },
        title = ComposableSingletonsCategoryDialogsKt.createTitle,
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = ComposableSingletonsCategoryDialogsKt.createNameLabel,
                singleLine = true,
            )
        },
    )
}

/**
 * OK is enabled only when the name is not empty and differs from the current one. For example,
 * with "Books", leaving "Books" keeps OK disabled, while "Books2" enables it.
 */
@Composable
fun CategoryRenameDialog(
    onDismissRequest: () -> Unit,
    onRename: (String) -> Unit,
    category: Category,
) {
    // The field is seeded once from category.name. If a different category is passed in while the
    // dialog stays composed, the text does not reset.
    var name by remember { mutableStateOf(category.name) }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                enabled = name.isNotEmpty() && name != category.name,
                onClick = {
                    onRename(name)
                    onDismissRequest()
                },
                content = ComposableSingletonsCategoryDialogsKt.renameOkText,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = ComposableSingletonsCategoryDialogsKt.renameCancelText)
        },
        title = ComposableSingletonsCategoryDialogsKt.renameTitle,
        text = {
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                label = ComposableSingletonsCategoryDialogsKt.renameNameLabel,
                singleLine = true,
            )
        },
    )
}

/**
 * Has no input, so confirming is always enabled. The message inserts category.name into the
 * confirmation string.
 */
@Composable
fun CategoryDeleteDialog(
    onDismissRequest: () -> Unit,
    onDelete: () -> Unit,
    category: Category,
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(
                onClick = {
                    onDelete()
                    onDismissRequest()
                },
                content = ComposableSingletonsCategoryDialogsKt.deleteOkText,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismissRequest, content = ComposableSingletonsCategoryDialogsKt.deleteCancelText)
        },
        title = ComposableSingletonsCategoryDialogsKt.deleteTitle,
        text = { Text(text = stringResource(R.string.delete_category_confirmation, category.name)) },
    )
}

/**
 * Picks the categories of a novel: [initialSelection] holds the ones it is in. With no categories,
 * it offers only to edit them.
 */
@Composable
fun ChangeCategoryDialog(
    categories: List<Category>,
    initialSelection: List<Long>,
    onDismissRequest: () -> Unit,
    onEditCategories: () -> Unit,
    onConfirm: (List<Long>) -> Unit,
) {
    // With no categories there is nothing to pick, so the dialog offers only the edit button and
    // no cancel button.
    if (categories.isEmpty()) {
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(
                    onClick = {
                        onDismissRequest()
                        onEditCategories()
                    },
                    content = ComposableSingletonsCategoryDialogsKt.noCategoriesEditText,
                )
            },
            title = ComposableSingletonsCategoryDialogsKt.noCategoriesTitle,
            text = ComposableSingletonsCategoryDialogsKt.noCategoriesMessage,
        )
        // Returning here skips the selection state and the checkbox dialog below.
        return
    }
    // The selection is seeded once from initialSelection. Later changes to initialSelection are
    // ignored while the dialog stays composed.
    var selection by remember { mutableStateOf(initialSelection) }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Row {
                TextButton(
                    onClick = {
                        onDismissRequest()
                        onEditCategories()
                    },
                    content = ComposableSingletonsCategoryDialogsKt.changeEditText,
                )
                // The weighted spacer pushes the cancel and OK buttons to the end, leaving the
                // edit button at the start.
                Spacer(modifier = Modifier.weight(1f))
                TextButton(onClick = onDismissRequest, content = ComposableSingletonsCategoryDialogsKt.changeCancelText)
                // The ids reach onConfirm in the order they were built up. For example, starting
                // from [1], tapping category 3 gives [1, 3], then tapping category 1 gives [3].
                TextButton(
                    onClick = {
                        onDismissRequest()
                        onConfirm(selection)
                    },
                    content = ComposableSingletonsCategoryDialogsKt.changeOkText,
                )
            }
        },
        title = ComposableSingletonsCategoryDialogsKt.changeTitle,
        text = {
            Column {
                categories.forEach { category ->
                    val checked = category.id in selection
                    // The toggle uses the checked value from this composition: it removes the id
                    // if the box was checked and appends it if not.
                    val onChange = { selection = if (checked) selection - category.id else selection + category.id }
                    // The whole row is clickable, so tapping the name toggles the category just
                    // like the box does.
                    Row(
                        modifier = Modifier.fillMaxWidth().clickable(onClick = onChange),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The checkbox ignores the value it is handed and runs the same toggle, so
                        // both tap paths give the same result.
                        Checkbox(checked = checked, onCheckedChange = { onChange() })
                        Text(text = category.name)
                    }
                }
            }
        },
    )
}
