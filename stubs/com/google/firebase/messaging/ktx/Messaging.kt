// Stand-in for Firebase Cloud Messaging's KTX accessor (firebase-messaging, not served on Maven
// Central): Firebase.messaging on the served com.google.firebase.ktx.Firebase.
package com.google.firebase.messaging.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging

private val sharedMessaging = FirebaseMessaging()

val Firebase.messaging: FirebaseMessaging
    get() = sharedMessaging
