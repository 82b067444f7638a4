package com.teltavik.fenvidex.data.saver

import android.content.Context

/**
 * Saves images to the device's storage.
 */
class ImageSaver(private val context: Context)
