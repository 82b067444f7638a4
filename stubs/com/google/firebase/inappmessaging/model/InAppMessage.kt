// Stand-in for Firebase In-App Messaging (firebase-inappmessaging, not served on Maven Central): the
// message model the app's display component reads.
package com.google.firebase.inappmessaging.model

class InAppMessage(
    val title: Text?,
    val body: Text?,
    val action: Action?,
    val data: Map<String, String>?,
)

class Action(
    val actionUrl: String?,
    val button: Button?,
)

class Button(val text: Text?)

class Text(val text: String?)
