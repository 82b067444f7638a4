/*
 * Returns a fresh DownloadCache built on the module's app every time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.data.download.DownloadCache

internal class DownloadCacheFactory(private val module: AppModule) : Function0<DownloadCache> {
    override fun invoke(): DownloadCache {
        return DownloadCache(module.app)
    }
}
