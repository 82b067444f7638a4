/*
 * Runs as a WorkManager coroutine worker that walks every favourite novel, asks its HTTP source
 * for the chapter list and stores the chapters whose URL is not yet in the database. A progress
 * notification is shown for the whole run and removed in a finally block, so it goes even on
 * failure or cancel. When anything was added, a second notification gives the count and opens
 * MainActivity. The companion schedules a periodic run and a hand-started run under two separate
 * unique work names. The worker checks those names as tags to tell the two apart.
 */
package com.teltavik.fenvidex.data.library

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.teltavik.fenvidex.R
import com.teltavik.fenvidex.data.notification.NotificationReceiver
import com.teltavik.fenvidex.source.model.SManga
import com.teltavik.fenvidex.source.online.HttpSource
import com.teltavik.fenvidex.ui.main.MainActivity
import com.teltavik.fenvidex.util.system.cancelNotification
import com.teltavik.fenvidex.util.system.notificationBuilder
import com.teltavik.fenvidex.util.system.notificationManager
import fenvidex.core.util.lang.awaitSingle
import fenvidex.data.DatabaseHandler
import fenvidex.domain.library.service.LibraryPreferences
import fenvidex.domain.source.service.SourceManager
import kotlinx.coroutines.CancellationException
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.concurrent.TimeUnit

/**
 * Updates the chapter lists of the novels in the library.
 */
class LibraryUpdateJob(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    /**
     * Fetches each library novel's chapters from its source and inserts the ones not yet stored,
     * dated now when the source gives no date, then tells how many arrived.
     */
    override suspend fun doWork(): Result {
        val handler = Injekt.get<DatabaseHandler>()
        val sourceManager = Injekt.get<SourceManager>()
        // On Android 8 and later, a notification needs its channel to exist first. Re-creating the
        // channel on each run is harmless, because an existing channel keeps the user's settings.
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(context.getString(R.string.channel_library_update))
                .build(),
        )
        // The broadcast goes to NotificationReceiver, which calls stop and so cancels only the
        // hand-started work.
        val cancelIntent = Intent(context, NotificationReceiver::class.java)
            .setAction(NotificationReceiver.ACTION_CANCEL_LIBRARY_UPDATE)
        context.notificationManager.notify(
            PROGRESS_NOTIFICATION_ID,
            context.notificationBuilder(CHANNEL_ID) {
                setSmallIcon(R.drawable.ic_updates_24dp)
                setContentTitle(context.getString(R.string.updating_library))
                setOngoing(true)
                // Only a run started by hand can be cancelled: cancelling the periodic one would end its schedule.
                if (WORK_NAME_MANUAL in tags) {
                    addAction(
                        0,
                        context.getString(R.string.action_cancel),
                        PendingIntent.getBroadcast(context, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE),
                    )
                }
            }.build(),
        )

        // Counts the inserted chapters across all novels; it decides below whether the summary
        // notification is shown at all.
        var newChapters = 0
        try {
            // Takes only the id, source id, URL and title positions of each favourite row; the
            // other columns are ignored.
            val favorites = handler.awaitList { mangasQueries.getFavorites { id, source, url, _, _, _, _, title, _, _, _, _, _, _, _, _, _, _, _, _, _, _ -> Triple(id, source, url to title) } }
            for ((mangaId, sourceId, urlAndTitle) in favorites) {
                // Novels whose source is not loaded, or is not an HttpSource, are skipped without
                // any error.
                val source = sourceManager.get(sourceId) as? HttpSource ?: continue
                val sManga = SManga.create().apply {
                    url = urlAndTitle.first
                    title = urlAndTitle.second
                }
                val chapters = try {
                    source.fetchChapterList(sManga).awaitSingle()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A novel whose site fails is left for the next update.
                    continue
                }
                val now = System.currentTimeMillis()
                // One transaction per novel, so the read of stored URLs and the inserts see the
                // same state. If the source lists chapters A, B and C and A is stored, B and C are
                // inserted with indexes 1 and 2, their position in the source's list.
                newChapters += handler.await(inTransaction = true) {
                    val stored = chaptersQueries.getChaptersByMangaId(mangaId, 0L).executeAsList().map { it.url }.toSet()
                    val added = chapters.withIndex().filter { it.value.url !in stored }
                    added.forEach { (index, chapter) ->
                        chaptersQueries.insert(
                            mangaId, chapter.url, chapter.name, null, null, false, false, 0L,
                            chapter.chapter_number, index.toLong(), now, chapter.date_upload.takeIf { it > 0 } ?: now,
                        )
                    }
                    added.size
                }
            }
        } finally {
            // Runs on success, exception and cancel alike, so no ongoing notification is left
            // behind.
            context.cancelNotification(PROGRESS_NOTIFICATION_ID)
        }

        if (newChapters > 0) {
            // The notificationId extra lets the opened screen dismiss this notification.
            val openIntent = Intent(context, MainActivity::class.java)
                .setAction("com.teltavik.fenvidex.SHOW_RECENTLY_UPDATED")
                .putExtra("notificationId", NEW_CHAPTERS_NOTIFICATION_ID)
            context.notificationManager.notify(
                NEW_CHAPTERS_NOTIFICATION_ID,
                context.notificationBuilder(CHANNEL_ID) {
                    setSmallIcon(R.drawable.ic_updates_24dp)
                    setContentTitle(context.resources.getQuantityString(R.plurals.notification_new_chapters, newChapters, newChapters))
                    // FLAG_UPDATE_CURRENT makes a reused PendingIntent carry this intent's extras.
                    setContentIntent(PendingIntent.getActivity(context, 0, openIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                    setAutoCancel(true)
                }.build(),
            )
        }
        // Returns success even when some sources failed, since those novels were just skipped.
        return Result.success()
    }

    companion object {

        /**
         * Shared by both kinds of request, so all runs can be found by one tag.
         */
        private const val TAG = "LibraryUpdate"
        private const val WORK_NAME_AUTO = "LibraryUpdate-auto"
        /**
         * Used both as the unique work name and as the tag that doWork checks to offer the cancel
         * action.
         */
        private const val WORK_NAME_MANUAL = "LibraryUpdate-manual"
        const val CHANNEL_ID = "library_update_channel"
        const val PROGRESS_NOTIFICATION_ID = 101

        // Not negative: MainActivity dismisses only ids above -1.
        const val NEW_CHAPTERS_NOTIFICATION_ID = 301

        /**
         * Schedules the periodic library update every [prefInterval] hours, or cancels it.
         */
        fun setupTask(context: Context, prefInterval: Int? = null) {
            // A null argument falls back to the stored preference. Any value of 0 or less cancels
            // the schedule instead of creating one.
            val interval = prefInterval ?: Injekt.get<LibraryPreferences>().autoUpdateInterval().get()
            val workManager = WorkManager.getInstance(context)
            if (interval > 0) {
                val request = PeriodicWorkRequestBuilder<LibraryUpdateJob>(interval.toLong(), TimeUnit.HOURS)
                    .addTag(TAG)
                    .addTag(WORK_NAME_AUTO)
                    .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
                    .build()
                // UPDATE changes the spec of an existing schedule in place, rather than enqueuing
                // a second one.
                workManager.enqueueUniquePeriodicWork(WORK_NAME_AUTO, ExistingPeriodicWorkPolicy.UPDATE, request)
            } else {
                workManager.cancelUniqueWork(WORK_NAME_AUTO)
            }
        }

        /**
         * Starts an update now, unless one is already running.
         */
        fun startNow(context: Context) {
            val request = OneTimeWorkRequestBuilder<LibraryUpdateJob>()
                .addTag(TAG)
                .addTag(WORK_NAME_MANUAL)
                .build()
            // KEEP drops the new request while a manual run is still queued or running, so
            // pressing twice starts one update.
            WorkManager.getInstance(context).enqueueUniqueWork(WORK_NAME_MANUAL, ExistingWorkPolicy.KEEP, request)
        }

        /**
         * Stops the update started by hand.
         */
        fun stop(context: Context) {
            // Only the manual unique work is cancelled; the periodic schedule is left as it is.
            WorkManager.getInstance(context).cancelUniqueWork(WORK_NAME_MANUAL)
        }
    }
}
