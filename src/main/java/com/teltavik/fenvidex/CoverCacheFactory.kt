/*
 * Builds a new CoverCache from the module's app each time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.data.cache.CoverCache

internal class CoverCacheFactory(private val module: AppModule) : Function0<CoverCache> {
    override fun invoke(): CoverCache {
        return CoverCache(module.app)
    }
}
