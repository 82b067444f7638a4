package com.teltavik.fenvidex.ui.main

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.core.splashscreen.SplashScreen
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.util.PriorityMapping

/**
 * Splash handler for the splash screen.
 */
class MainActivitySplashHandler(private val startTime: Long, private val target: Any) : SplashScreen.KeepOnScreenCondition, SQLiteEventStore.Function<SQLiteDatabase, Any?> {

    /**
     * Determines if the splash screen should remain on screen.
     *
     * @return true if the splash screen should remain, false if it should disappear.
     */
    override fun shouldKeepOnScreen(): Boolean {
        // This path expects target to be a MainActivity; any other type throws ClassCastException.
        val activity = target as MainActivity

        val delta = System.currentTimeMillis() - startTime
        // Example: at 300 ms the splash always stays; at 2000 ms it stays only while the activity
        // is not ready; past 5000 ms it always goes.
        return (delta <= MIN_SPLASH_MILLIS) || (!activity.ready && delta <= MAX_SPLASH_MILLIS)
    }

    /**
     * Updates transport contexts in the database.
     *
     * @param db the database to update.
     * @return always returns null.
     */
    override fun apply(db: SQLiteDatabase): Any? {
        // This path expects target to be an AutoValue_TransportContext, and startTime is stored as
        // its next request time.
        val ctx = target as AutoValue_TransportContext

        val values = ContentValues()
        values.put("next_request_ms", startTime)

        // Rows are matched on backend name and integer priority, with the priority passed as a
        // string argument.
        val updated = db.update(
            "transport_contexts",
            values,
            "backend_name = ? and priority = ?",
            arrayOf(ctx.backendName, PriorityMapping.toInt(ctx.priority).toString()),
        )

        // Insert the row if no existing context was updated
        if (updated < 1) {
            // Key columns are added only for the insert, because the update keeps the existing
            // keys.
            values.put("backend_name", ctx.backendName)
            values.put("priority", PriorityMapping.toInt(ctx.priority))
            db.insert("transport_contexts", null, values)
        }

        return null
    }

    /**
     * Both bounds are in milliseconds and are measured from startTime.
     */
    private companion object {
        const val MIN_SPLASH_MILLIS = 500
        const val MAX_SPLASH_MILLIS = 5000
    }
}
