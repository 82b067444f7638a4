package com.teltavik.fenvidex.ui.main

import androidx.core.splashscreen.SplashScreen

/**
 * Splash handler for the splash screen.
 */
class MainActivitySplashHandler(private val startTime: Long, private val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {

    /**
     * Determines if the splash screen should remain on screen.
     *
     * @return true if the splash screen should remain, false if it should disappear.
     */
    override fun shouldKeepOnScreen(): Boolean {
        val delta = System.currentTimeMillis() - startTime
        // Example: at 300 ms the splash always stays; at 2000 ms it stays only while the activity
        // is not ready; past 5000 ms it always goes.
        return (delta <= MIN_SPLASH_MILLIS) || (!activity.ready && delta <= MAX_SPLASH_MILLIS)
    }

    /**
     * Both bounds are in milliseconds and are measured from startTime.
     */
    private companion object {
        const val MIN_SPLASH_MILLIS = 500
        const val MAX_SPLASH_MILLIS = 5000
    }
}
