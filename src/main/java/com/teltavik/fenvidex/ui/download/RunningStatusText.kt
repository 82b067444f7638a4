/*
 * Shows the localized running or paused status from isRunning's current value. Reading the state
 * makes the text recompose whenever it changes.
 */
package com.teltavik.fenvidex.ui.download

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.teltavik.fenvidex.R

@Composable
fun RunningStatusText(isRunning: MutableState<Boolean>) {
    Text(
        text = stringResource(if (isRunning.value) R.string.status_running else R.string.status_paused),
    )
}
