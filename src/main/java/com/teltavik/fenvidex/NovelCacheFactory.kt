/*
 * Builds a new NovelCache from the module's app each time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.data.cache.NovelCache

internal class NovelCacheFactory(private val module: AppModule) : Function0<NovelCache> {
    override fun invoke(): NovelCache {
        return NovelCache(module.app)
    }
}
