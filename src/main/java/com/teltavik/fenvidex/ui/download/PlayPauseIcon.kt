/*
 * Shows a pause icon while isRunning is true and a play icon otherwise. It has no content
 * description, and it recomposes when the state changes.
 */
package com.teltavik.fenvidex.ui.download

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Pause
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PlayPauseIcon(isRunning: MutableState<Boolean>) {
    Icon(
        imageVector = if (isRunning.value) Icons.Outlined.Pause else Icons.Outlined.PlayArrow,
        contentDescription = null,
    )
}
