/*
 * Builds a LocalCoverManager from the module's app and a LocalSourceFileSystem fetched from the
 * injector on each call, so the file system must be registered first.
 */
package com.teltavik.fenvidex

import fenvidex.source.local.image.LocalCoverManager
import fenvidex.source.local.io.LocalSourceFileSystem

import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.get

internal class LocalCoverManagerFactory(private val module: AppModule, private val registrar: InjektRegistrar) :
    Function0<LocalCoverManager> {
    override fun invoke(): LocalCoverManager {
        return LocalCoverManager(
            context = module.app,
            fileSystem = registrar.get<LocalSourceFileSystem>()
        )
    }
}
