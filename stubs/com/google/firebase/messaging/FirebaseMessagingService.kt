// Stand-in for Firebase Cloud Messaging (firebase-messaging, not served on Maven Central): the
// service the app's push handler extends. No messaging server reaches it, so messages and tokens
// come only from a caller of onMessageReceived and onNewToken.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {

    /**
     * Messages are delivered by starting the service, never by binding to it.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    open fun onMessageReceived(message: RemoteMessage) {
    }

    open fun onNewToken(token: String) {
    }
}
