/*
 * Runs a backup as a WorkManager job and schedules or cancels the recurring job. setupTask takes
 * an interval in hours. When none is passed, it reads the interval from the backup preferences.
 * Each time the job fires, doWork asks BackupCreator for a new backup file.
 */
package com.teltavik.fenvidex.data.backup

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import fenvidex.domain.backup.service.BackupPreferences
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get
import java.util.concurrent.TimeUnit

/**
 * Writes the library to a backup file.
 */
class BackupCreateJob(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    /**
     * Any exception from creating the backup is logged and ends this run as a failure instead of
     * propagating.
     */
    override suspend fun doWork(): Result = try {
        BackupCreator(applicationContext).createBackup()
        Result.success()
    } catch (e: Exception) {
        logcat(LogPriority.ERROR) { e.asLog() }
        Result.failure()
    }

    companion object {
        /**
         * This name serves both as the unique work name and as the tag, so setting the task up
         * again affects the existing job instead of adding a second one.
         */
        private const val TAG_AUTO = "BackupCreator"

        /**
         * Schedules the periodic backup every [prefInterval] hours, or cancels it.
         */
        fun setupTask(context: Context, prefInterval: Int? = null) {
            val interval = prefInterval ?: Injekt.get<BackupPreferences>().backupInterval().get()
            val workManager = WorkManager.getInstance(context)
            // Zero or a negative interval turns backups off. For example, 0 cancels the unique
            // work, while 6 schedules a run every 6 hours with a 10-minute flex window at the end
            // of each period.
            if (interval > 0) {
                val request = PeriodicWorkRequestBuilder<BackupCreateJob>(interval.toLong(), TimeUnit.HOURS, 10, TimeUnit.MINUTES)
                    .addTag(TAG_AUTO)
                    .build()
                // UPDATE keeps an already enqueued job under this name and applies the new
                // request's interval to it.
                workManager.enqueueUniquePeriodicWork(TAG_AUTO, ExistingPeriodicWorkPolicy.UPDATE, request)
            } else {
                workManager.cancelUniqueWork(TAG_AUTO)
            }
        }
    }
}
