package com.teltavik.fenvidex.data.backup

import android.content.Context

/**
 * Writes the library to a backup file.
 */
class BackupCreateJob {

    companion object {

        /**
         * Schedules the periodic backup every [prefInterval] hours, or cancels it.
         */
        fun setupTask(context: Context, prefInterval: Int? = null) {
        }
    }
}
