/*
 * Looks up DownloadCache in Injekt on each call through the DownloadCacheType token.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.data.download.DownloadCache
import uy.kohesive.injekt.Injekt

object DownloadCacheProvider : () -> DownloadCache {
    override fun invoke(): DownloadCache = Injekt.getInstance(DownloadCacheType().type)
}
