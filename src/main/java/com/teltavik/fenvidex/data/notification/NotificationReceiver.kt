/*
 * Receives the app's notification broadcasts; the one action handled stops the hand-started
 * library update. Its companion dismisses a notification by id, and cancels the group summary
 * instead when the notification is the last one in its group.
 */
package com.teltavik.fenvidex.data.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.teltavik.fenvidex.data.library.LibraryUpdateJob
import com.teltavik.fenvidex.util.system.cancelNotification
import com.teltavik.fenvidex.util.system.notificationManager

/**
 * Handles the app's notifications and their actions.
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // Any other action is ignored.
            ACTION_CANCEL_LIBRARY_UPDATE -> LibraryUpdateJob.stop(context)
        }
    }

    companion object {

        /**
         * Must equal the action that LibraryUpdateJob sets on its cancel intent, or the broadcast
         * matches no branch.
         */
        const val ACTION_CANCEL_LIBRARY_UPDATE = "com.teltavik.fenvidex.ACTION_CANCEL_LIBRARY_UPDATE"

        /**
         * Dismisses the notification [notificationId], and with the last one of its group also the
         * group's summary [groupId].
         */
        fun dismissNotification(context: Context, notificationId: Int, groupId: Int? = null) {
            // The group key is null when the notification is no longer active.
            val groupKey = context.notificationManager.activeNotifications
                .find { it.id == notificationId }?.groupKey
            // Without a real group id, or when the notification is not in a group, only the
            // notification itself is cancelled.
            if (groupId != null && groupId != 0 && !groupKey.isNullOrEmpty()) {
                val notifications = context.notificationManager.activeNotifications.filter { it.groupKey == groupKey }
                // Two active members are taken to mean this notification plus the summary. In that
                // case the summary id is cancelled and the method returns.
                if (notifications.size == 2) {
                    context.cancelNotification(groupId)
                    return
                }
            }
            context.cancelNotification(notificationId)
        }
    }
}
