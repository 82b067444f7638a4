/*
 * Shows one ongoing, low-importance notification while chapters download, and removes it when they
 * stop. Each progress call creates the channel again and posts under the same fixed id. Each
 * update therefore replaces the notification posted before it rather than adding another.
 */
package com.teltavik.fenvidex.data.download

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.download.model.Download
import com.teltavik.fenvidex.util.system.cancelNotification
import com.teltavik.fenvidex.util.system.notificationBuilder
import com.teltavik.fenvidex.util.system.notificationManager

/**
 * Owns the download notifications, shown under the id -201.
 */
class DownloadNotifier(val context: Context) {

    /**
     * Shows [download] as the chapter being downloaded, with how many chapters are [remaining].
     */
    fun onProgressChange(download: Download, remaining: Int) {
        // Creating a channel whose id already exists only updates its name. Repeating this on
        // every update keeps the channel present without a separate setup step.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.label_download_queue))
                .build(),
        )
        context.notificationManager.notify(
            ID,
            context.notificationBuilder(CHANNEL_ID) {
                setSmallIcon(android.R.drawable.stat_sys_download)
                setContentTitle(download.manga.title)
                // remaining fills the string's placeholder. Downloader passes the whole queue
                // size, which includes the chapter being shown.
                setContentText(context.getString(R.string.download_queue_downloading, remaining))
                // An ongoing notification cannot be swiped away by the user, so it stays until
                // dismiss cancels it.
                setOngoing(true)
            }.build(),
        )
    }

    fun dismiss() = context.cancelNotification(ID)

    companion object {
        private const val CHANNEL_ID = "downloader_channel"
        const val ID = -201
    }
}
