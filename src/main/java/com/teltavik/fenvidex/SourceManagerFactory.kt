/*
 * Wires an AndroidSourceManager from the module's app, an ExtensionManager and a
 * StubSourceRepository. The last two are looked up from the injector when invoked, so both types
 * must be registered before this factory first runs.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.extension.ExtensionManager
import com.teltavik.fenvidex.source.AndroidSourceManager

import fenvidex.domain.source.repository.StubSourceRepository

import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.get

internal class SourceManagerFactory(private val module: AppModule, private val registrar: InjektRegistrar) :
    Function0<AndroidSourceManager> {
    override fun invoke(): AndroidSourceManager {
        return AndroidSourceManager(
            context = module.app,
            extensionManager = registrar.get<ExtensionManager>(),
            sourceRepository = registrar.get<StubSourceRepository>()
        )
    }
}
