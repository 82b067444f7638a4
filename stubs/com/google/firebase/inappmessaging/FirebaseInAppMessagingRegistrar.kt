// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served on Maven Central):
// registers one FirebaseInAppMessaging per FirebaseApp, for FirebaseApp.get. FirebaseApp finds it
// through a meta-data entry of ComponentDiscoveryService in the manifest.
package com.google.firebase.inappmessaging

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar

class FirebaseInAppMessagingRegistrar : ComponentRegistrar {

    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInAppMessaging::class.java)
            .factory { FirebaseInAppMessaging() }
            .build(),
    )
}
