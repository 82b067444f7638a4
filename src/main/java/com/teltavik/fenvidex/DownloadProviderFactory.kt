/*
 * Returns a fresh DownloadProvider built on the module's app every time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.data.download.DownloadProvider

internal class DownloadProviderFactory(private val module: AppModule) : Function0<DownloadProvider> {
    override fun invoke(): DownloadProvider {
        return DownloadProvider(module.app)
    }
}
