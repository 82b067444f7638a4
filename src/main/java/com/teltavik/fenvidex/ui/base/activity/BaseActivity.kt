/*
 * Gives activities a way to hide their window from screenshots and the recents preview while
 * incognito mode is on. The check runs through a lifecycle observer on each resume.
 */
package com.teltavik.fenvidex.ui.base.activity

import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.teltavik.domain.base.BasePreferences
import uy.kohesive.injekt.injectLazy

/**
 * Base of the app's activities.
 */
open class BaseActivity : ComponentActivity() {

    /**
     * Keeps [activity]'s window out of screenshots and the recents preview while incognito mode
     * is on.
     */
    fun registerSecureActivity(activity: ComponentActivity) {
        // Each call adds one more observer. The flag is set or cleared on every later onResume of
        // that activity.
        activity.lifecycle.addObserver(SecureActivityDelegate(activity))
    }

    private class SecureActivityDelegate(private val activity: ComponentActivity) : DefaultLifecycleObserver {

        private val preferences: BasePreferences by injectLazy()

        override fun onResume(owner: LifecycleOwner) {
            // The preference is read again on each resume. A change to incognito mode takes effect
            // the next time the activity resumes.
            if (preferences.incognitoMode().get()) {
                activity.window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
            } else {
                // Clearing removes a flag set during an earlier resume, after incognito mode is
                // turned off.
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
}
