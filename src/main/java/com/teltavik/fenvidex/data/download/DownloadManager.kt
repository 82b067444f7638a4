package com.teltavik.fenvidex.data.download

import android.content.Context

/**
 * Queues chapters for download.
 */
class DownloadManager(private val context: Context)
