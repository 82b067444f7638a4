package com.teltavik.presentation.util

/**
 * A screen that can hand the system assistant a web address for what it shows.
 */
interface AssistContentScreen {

    /**
     * The address of what the screen shows, or null when there is none.
     */
    fun onProvideAssistUrl(): String?
}
