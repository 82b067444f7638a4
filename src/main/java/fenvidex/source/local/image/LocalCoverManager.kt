package fenvidex.source.local.image

import android.content.Context
import fenvidex.source.local.io.LocalSourceFileSystem

/**
 * The covers of the local source's novels.
 */
class LocalCoverManager(
    private val context: Context,
    private val fileSystem: LocalSourceFileSystem,
)
