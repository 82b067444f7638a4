/*
 * Collects intents from a callbackFlow backed by NewIntentCallbackFlow and hands each one to
 * NewIntentHandler; collectLatest cancels a still-running handler when a newer intent arrives. The
 * call keeps suspending while the listener stays registered.
 */
package com.teltavik.fenvidex.ui.main

import android.content.Context
import android.content.Intent
import cafe.adriel.voyager.navigator.Navigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest

class NewIntentFlowCollector(
    private val context: Context,
    private val activity: MainActivity,
    private val navigator: Navigator,
) {
    suspend fun collect(coroutineScope: CoroutineScope) {
        callbackFlow<Intent> { NewIntentCallbackFlow(context).apply { collectNewIntents() } }.collectLatest { intent ->
            NewIntentHandler(activity, navigator).handleIntent(intent)
        }
    }
}
