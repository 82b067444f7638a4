// Stand-in for Firebase Cloud Messaging (firebase-messaging, not served on Maven Central): topic
// subscriptions. No messaging server stands behind it, so there is nobody to tell, and the
// subscription completes at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseMessaging internal constructor() {

    fun subscribeToTopic(topic: String): Task<Void> = Tasks.forResult(null)
}
