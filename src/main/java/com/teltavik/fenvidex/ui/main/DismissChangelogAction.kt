/*
 * Plain callback that hides the changelog by setting the shared showChangelog state to false.
 */
package com.teltavik.fenvidex.ui.main

import androidx.compose.runtime.MutableState

private class DismissChangelogAction(
    private val showChangelog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showChangelog.value = false
    }
}
