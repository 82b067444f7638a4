/*
 * Forwards each intent, together with the navigator, to the activity's handleIntentAction.
 */
package com.teltavik.fenvidex.ui.main

import android.content.Intent
import cafe.adriel.voyager.navigator.Navigator

class NewIntentHandler(
    private val activity: MainActivity,
    private val navigator: Navigator,
) {
    suspend fun handleIntent(intent: Intent) {
        activity.handleIntentAction(intent, navigator)
    }
}
