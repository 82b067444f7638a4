package com.teltavik.fenvidex.firebase

/**
 * The Firebase Cloud Messaging topics the app subscribes to.
 */
object TopicSubscriptionHelper {
    const val NEWS = "news"
}
