/*
 * Gives CustomFirebaseMessagingService one message of type link and checks the notification it
 * posts. The title and text come from the notification part, the channel is Fenvidex, and the
 * single action is labelled with the data's action value. Its content intent views the data's url.
 */
package com.teltavik.fenvidex.firebase

import android.app.Notification
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.teltavik.fenvidex.util.system.notificationManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomFirebaseMessagingServiceTest {

    @Test
    fun `a link message posts a notification that opens its link`() {
        // setupService creates the service and runs its onCreate before the message is delivered.
        val service = Robolectric.setupService(CustomFirebaseMessagingService::class.java)
        val data = mapOf("type" to "link", "url" to "https://example.org/news", "action" to "Read")

        service.onMessageReceived(RemoteMessage(data, RemoteMessage.Notification("Chapter 12 is out", "Read it now")))

        // The notification is expected under id 0.
        val notification = shadowOf(service.notificationManager).getNotification(0)
        assertEquals("Chapter 12 is out", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Read it now", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Fenvidex", notification.channelId)
        assertEquals("Read", notification.actions.single().title)
        // savedIntent is the intent held inside the PendingIntent, so its action and data can be
        // checked directly.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/news", opened.dataString)
    }
}
