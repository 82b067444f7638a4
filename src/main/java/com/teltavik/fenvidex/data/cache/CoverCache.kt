package com.teltavik.fenvidex.data.cache

import android.content.Context

/**
 * The cache of novel covers.
 */
class CoverCache(private val context: Context)
