/*
 * Draws a clickable preference row with an optional icon, a title and a subtitle. A click shows an
 * AlertDialog whose single-line text field starts from the subtitle. Only the shown flag outlives
 * the dialog, while the text lives in state remembered inside the dialog branch. onValidationError
 * runs on every recomposition of the open dialog, and its result both marks the field and disables
 * OK. onValidationSuccess runs only when OK is pressed.
 */
package com.teltavik.presentation.more.settings.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R

/**
 * A preference row that opens a dialog to edit its value. The dialog's OK is disabled while
 * [onValidationError] reports the input wrong, and the dialog closes only when
 * [onValidationSuccess] accepts the entered text.
 */
@Composable
fun ActivateEditTextPreferenceWidget(
    title: String,
    subtitle: String?,
    icon: ImageVector?,
    onValidationSuccess: (String) -> Boolean,
    onValidationError: (TextFieldValue) -> Boolean,
) {
    var isDialogShown by remember { mutableStateOf(false) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { isDialogShown = true }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.padding(end = 16.dp))
        }
        Column {
            Text(text = title, style = MaterialTheme.typography.titleMedium)
            // A blank subtitle drops the second line, not just a null one.
            if (!subtitle.isNullOrBlank()) {
                Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    if (isDialogShown) {
        // This remember sits inside the if, so it is dropped when the dialog closes. Each opening
        // therefore starts again from the current subtitle, and an edit that was never accepted is
        // lost. Example: with a null subtitle the field opens empty, so a validator that flags
        // blank text starts the dialog with OK disabled.
        var textFieldValue by remember { mutableStateOf(TextFieldValue(subtitle.orEmpty())) }
        val error = onValidationError(textFieldValue)
        AlertDialog(
            onDismissRequest = { isDialogShown = false },
            title = { Text(text = title) },
            text = {
                OutlinedTextField(
                    value = textFieldValue,
                    onValueChange = { textFieldValue = it },
                    isError = error,
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            },
            confirmButton = {
                TextButton(
                    enabled = !error,
                    onClick = { if (onValidationSuccess(textFieldValue.text)) isDialogShown = false },
                ) {
                    Text(text = stringResource(R.string.action_ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { isDialogShown = false }) {
                    Text(text = stringResource(R.string.action_cancel))
                }
            },
        )
    }
}
