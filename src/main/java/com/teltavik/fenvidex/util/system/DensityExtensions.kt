package com.teltavik.fenvidex.util.system

import android.content.res.Resources

/**
 * This many density-independent pixels in pixels.
 */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
