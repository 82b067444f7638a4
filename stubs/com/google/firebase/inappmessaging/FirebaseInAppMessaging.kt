// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served on Maven Central): no
// campaign reaches it, so it never shows a message by itself; it keeps the settings and the display
// component the app gives it.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging internal constructor() {

    private var automaticDataCollectionEnabled = false
    private var messagesSuppressed = false
    private var displayComponent: FirebaseInAppMessagingDisplay? = null

    fun setAutomaticDataCollectionEnabled(enabled: Boolean) {
        automaticDataCollectionEnabled = enabled
    }

    fun setMessagesSuppressed(suppressed: Boolean) {
        messagesSuppressed = suppressed
    }

    fun setMessageDisplayComponent(display: FirebaseInAppMessagingDisplay) {
        displayComponent = display
    }
}
