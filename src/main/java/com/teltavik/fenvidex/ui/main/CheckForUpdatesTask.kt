/*
 * Asks the activity's configuration service for an update and, when it reports a new release,
 * pushes a NewUpdateScreen built from that release's version name, description and download link
 * onto the navigator.
 */
package com.teltavik.fenvidex.ui.main

import cafe.adriel.voyager.navigator.Navigator
import com.teltavik.fenvidex.firebase.UpdateResult
import com.teltavik.fenvidex.ui.more.NewUpdateScreen
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * Entity to check for updates.
 */
class CheckForUpdatesTask(private val activity: MainActivity, private val navigator: Navigator) {
    /**
     * Runs the task.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            val result = activity.configurationService.checkForUpdate()
            if (result is UpdateResult.NewUpdate) {
                val screen = NewUpdateScreen(
                    result.release.versionName,
                    result.release.description,
                    result.release.downloadLink,
                )

                navigator.push(screen)
            }
        } catch (e: Exception) {
            // Any exception from the check or the push is logged at error level and swallowed, so
            // navigation stays unchanged.
            coroutineScope.logcat(LogPriority.ERROR) { e.asLog() }
        }
    }
}
