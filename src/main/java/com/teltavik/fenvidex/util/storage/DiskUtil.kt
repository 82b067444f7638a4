package com.teltavik.fenvidex.util.storage

/**
 * Storage helpers; the storage permission request hangs on it (presentation.extensions).
 */
object DiskUtil
