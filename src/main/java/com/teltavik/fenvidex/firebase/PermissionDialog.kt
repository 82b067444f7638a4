/*
 * Shows two Compose alert dialogs about the notification permission. Each dialog keeps its own
 * visibility flag in remembered state, draws nothing once that flag is false, and stays hidden for
 * as long as it remains in the composition. PermissionDialog leaves the actual request to its
 * caller's callback and can be closed only by its button. RationaleDialog only informs the user
 * and closes on its button or on dismissal. Their texts come from permissionTitle, rationaleText
 * and similar composables.
 */
package com.teltavik.fenvidex.firebase

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.teltavik.fenvidex.R

/**
 * Dialog that explains why the notification permission is needed and asks for it.
 * */
@Composable
fun PermissionDialog(
    onRequestPermission: () -> Unit
) {
    // The flag is kept across recompositions and starts true again only if the dialog leaves the
    // composition and returns.
    var showWarningDialog by remember {
        mutableStateOf(true)
    }

    // An early return emits no UI at all, which is what removes the dialog from the screen.
    if (!showWarningDialog) return

    // The dismiss handler does nothing, so back presses and taps outside keep this dialog open.
    // The button calls onRequestPermission before hiding the dialog, so the request starts even
    // though the dialog then disappears.
    AlertDialog(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        onDismissRequest = {
            // if user click reject or outside dialog
        },
        confirmButton = {
            TextButton(
                onClick = {
                    onRequestPermission()
                    showWarningDialog = false
                },
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.overlay_top_text),
                    contentColor = Color.White
                )
            ) {
                permissionConfirmText()
            }
        },
        title = {
            permissionTitle()
        },
        text = {
            permissionText()
        }
    )
}

/**
 * Dialog shown when the notification permission was denied before.
 * */
@Composable
fun RationaleDialog() {
    var showWarningDialog by remember {
        mutableStateOf(true)
    }

    if (!showWarningDialog) return

    // Unlike PermissionDialog, a dismissal here also hides the dialog, and no callback is invoked.
    AlertDialog(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        onDismissRequest = {
            // if user click reject or outside dialog
            showWarningDialog = false
        },
        confirmButton = {
            TextButton(
                onClick = {
                    showWarningDialog = false
                },
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 0.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.overlay_top_text),
                    contentColor = Color.White
                )
            ) {
                // Here the button only closes the dialog.
                rationaleConfirmText()
            }
        },
        title = {
            rationaleTitle()
        },
        text = {
            rationaleText()
        }
    )
}
