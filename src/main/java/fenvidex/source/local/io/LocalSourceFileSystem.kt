package fenvidex.source.local.io

import android.content.Context

/**
 * The folders of the local source.
 */
class LocalSourceFileSystem(private val context: Context)
