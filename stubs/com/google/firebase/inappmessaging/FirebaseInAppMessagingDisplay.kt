// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served on Maven Central): the
// display component the app implements, and the callbacks it reports a message's outcome to.
package com.google.firebase.inappmessaging

import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage

fun interface FirebaseInAppMessagingDisplay {
    fun displayMessage(inAppMessage: InAppMessage, callbacks: FirebaseInAppMessagingDisplayCallbacks)
}

interface FirebaseInAppMessagingDisplayCallbacks {
    fun messageClicked(action: Action)
    fun messageDismissed(dismissType: InAppMessagingDismissType)

    enum class InAppMessagingDismissType {
        SWIPE,
        CLICK,
    }
}
