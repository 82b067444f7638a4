/*
 * Creates a LocalSourceFileSystem from the module's app; LocalCoverManagerFactory looks this type
 * up from the injector.
 */
package com.teltavik.fenvidex

import fenvidex.source.local.io.LocalSourceFileSystem

internal class LocalSourceFileSystemFactory(private val module: AppModule) : Function0<LocalSourceFileSystem> {
    override fun invoke(): LocalSourceFileSystem {
        return LocalSourceFileSystem(module.app)
    }
}
