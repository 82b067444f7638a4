// Stand-in for Firebase Cloud Messaging (firebase-messaging, not served on Maven Central): a pushed
// message, with its data map and its notification payload (null for a data-only message).
package com.google.firebase.messaging

class RemoteMessage(
    val data: Map<String, String>,
    val notification: Notification?,
) {

    class Notification(
        val title: String?,
        val body: String?,
    )
}
