// Stand-in for Firebase Analytics (firebase-analytics, not served on Maven Central): nothing is
// sent anywhere; each event is written to the log and dropped.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase

class FirebaseAnalytics internal constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "Event not sent: $name $params")
    }
}

private val sharedAnalytics = FirebaseAnalytics()

val Firebase.analytics: FirebaseAnalytics
    get() = sharedAnalytics
