/*
 * Returns a fresh ExtensionManager built on the module's app every time it is invoked.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.extension.ExtensionManager

internal class ExtensionManagerFactory(private val module: AppModule) : Function0<ExtensionManager> {
    override fun invoke(): ExtensionManager {
        return ExtensionManager(module.app)
    }
}
