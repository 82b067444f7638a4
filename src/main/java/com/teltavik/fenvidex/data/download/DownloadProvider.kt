package com.teltavik.fenvidex.data.download

import android.content.Context

/**
 * Where downloads are kept.
 */
class DownloadProvider(private val context: Context)
