/*
 * Used as the awaitClose block, it unregisters the given new-intent listener from the activity
 * when invoked.
 */
package com.teltavik.fenvidex.ui.main

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer

class NewIntentListenerRemover(
    private val activity: ComponentActivity,
    private val listener: Consumer<Intent>,
) : () -> Unit {
    override fun invoke() {
        activity.removeOnNewIntentListener(listener)
    }
}
