/*
 * Turns each incoming push message that carries a notification payload into a system notification,
 * and ignores messages without one. The message's data map picks the target: a "type" of "link"
 * opens the "url" value with a view intent and adds an action button, and any other or missing
 * type reopens MainActivity. The intent, the channel and the builder are prepared in that order,
 * and the result is posted under a fixed id. A token refresh re-subscribes the device to the news
 * topic.
 */
package com.teltavik.fenvidex.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.firebase.messaging.ktx.messaging
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.ui.main.MainActivity
import com.teltavik.fenvidex.util.system.notificationBuilder

class CustomFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Check if message contains a notification payload.
        val notificationPayload = remoteMessage.notification

        // Inside apply, title and body resolve to the notification payload's fields, while data
        // and type come from the message's data map.
        notificationPayload?.apply {
            val data = remoteMessage.data

            val type = data["type"]
            val intent = when (type) {
                "link" -> Intent(Intent.ACTION_VIEW).apply {
                    this.data = Uri.parse(data["url"])
                    // NEW_TASK lets the view intent start an activity from outside an activity
                    // task.
                    this.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                else -> Intent(applicationContext, MainActivity::class.java).apply {
                    // CLEAR_TOP removes any activities above an existing MainActivity instead of
                    // stacking another copy.
                    this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
            }

            // Request code 0 is shared, so a later intent that matches an earlier one (same
            // action, data and component) updates that PendingIntent's extras instead of creating
            // a new one.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val channelName = getString(R.string.app_name)
            // The channel's id is the app's name too; creating it again changes nothing.
            NotificationManagerCompat.from(this@CustomFirebaseMessagingService).createNotificationChannel(
                NotificationChannelCompat.Builder(channelName, NotificationManagerCompat.IMPORTANCE_HIGH).setName(channelName).build(),
            )
            // Channels created on newer Android versions set their own sound, so this sound mainly
            // applies where channels do not exist.
            val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
            // Only the link variant raises priority and adds a button, and that button fires the
            // same PendingIntent as tapping the notification.
            val systemNotifyBuilder = when (type) {
                "link" -> notificationBuilder(channelName) {
                    setSmallIcon(R.drawable.overlay_previous)
                    setContentTitle(title)
                    setContentText(body)
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                    setAutoCancel(true)
                    setSound(soundUri)
                    setContentIntent(pendingIntent)
                    addAction(R.drawable.ic_open_in_browser_24dp, data["action"], pendingIntent)
                }
                else -> notificationBuilder(channelName) {
                    setSmallIcon(R.drawable.overlay_previous)
                    setContentTitle(title)
                    setContentText(body)
                    setAutoCancel(true)
                    setSound(soundUri)
                    setContentIntent(pendingIntent)
                }
            }

            // Id 0 is reused, so each new message replaces the notification this service posted
            // before.
            ContextCompat.getSystemService(
                this@CustomFirebaseMessagingService,
                NotificationManager::class.java
            )!!.also { notificationManager ->
                notificationManager.notify(0, systemNotifyBuilder.build())
            }
        }
    }

    /**
     * The token itself is not used here; each refresh only renews the NEWS topic subscription.
     */
    override fun onNewToken(token: String) {
        Firebase.messaging.subscribeToTopic(TopicSubscriptionHelper.NEWS)
    }

    companion object
}
