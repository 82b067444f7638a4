/*
 * On each start, hands its launching intent to handleNotificationIntent, then finishes itself.
 */
package org.acra.receiver

import android.app.Activity
import logcat.handleNotificationIntent

class NotificationActivity : Activity() {
    override fun onStart() {
        super.onStart()
        handleNotificationIntent(this, intent)
        finish()
    }
}
