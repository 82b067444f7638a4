/*
 * Bridges the activity's new-intent callbacks into a producer scope: each intent is offered to the
 * channel with trySend, and the listener is removed when the channel closes.
 */
package com.teltavik.fenvidex.ui.main

import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.core.util.Consumer
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NewIntentCallbackFlow(private val context: Context) {
    suspend fun ProducerScope<Intent>.collectNewIntents() {
        val activity = context as ComponentActivity
        val listener = Consumer<Intent> { trySend(it) }
        activity.addOnNewIntentListener(listener)
        awaitClose(NewIntentListenerRemover(activity, listener))
    }
}
