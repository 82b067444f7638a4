/*
 * Constructs a NetworkHelper from the module's app and NetworkPreferences resolved from the
 * injector at invoke time, so the preferences must be registered before the first call.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.network.NetworkHelper
import com.teltavik.fenvidex.network.NetworkPreferences

import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.get

internal class NetworkHelperFactory(private val module: AppModule, private val registrar: InjektRegistrar) :
    Function0<NetworkHelper> {
    override fun invoke(): NetworkHelper {
        return NetworkHelper(
            context = module.app,
            preferences = registrar.get<NetworkPreferences>()
        )
    }
}
