/*
 * Composable button that, when clicked, sets the shared showChangelog state to false, so whatever
 * reads that state stops showing the changelog.
 */
package com.teltavik.fenvidex.ui.main

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class ChangelogDismissButton(
    private val showChangelog: MutableState<Boolean>,
) : @Composable
() -> Unit {
    @Composable
    override operator fun invoke() {
        TextButton(
            onClick = { showChangelog.value = false },
            content = {},
        )
    }
}
