package com.teltavik.fenvidex.data.library

import android.content.Context

/**
 * Updates the chapter lists of the novels in the library.
 */
class LibraryUpdateJob {

    companion object {

        /**
         * Schedules the periodic library update every [prefInterval] hours, or cancels it.
         */
        fun setupTask(context: Context, prefInterval: Int? = null) {
        }
    }
}
