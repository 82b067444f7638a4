package com.teltavik.fenvidex.data.download

import android.content.Context

/**
 * Owns the download notifications, shown under the id -201.
 */
class DownloadNotifier(val context: Context)
