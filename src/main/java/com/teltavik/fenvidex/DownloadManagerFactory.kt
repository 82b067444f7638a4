/*
 * Returns a fresh DownloadManager built on the module's app every time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.data.download.DownloadManager

internal class DownloadManagerFactory(private val module: AppModule) : Function0<DownloadManager> {
    override fun invoke(): DownloadManager {
        return DownloadManager(module.app)
    }
}
