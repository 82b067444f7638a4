/*
 * Resolves ConfigurationService from Injekt on every call through the ConfigurationServiceType
 * token.
 */
package com.teltavik.fenvidex.ui.main

import com.teltavik.fenvidex.firebase.ConfigurationService
import uy.kohesive.injekt.Injekt

object ConfigurationServiceProvider : () -> ConfigurationService {
    override fun invoke(): ConfigurationService = Injekt.getInstance(ConfigurationServiceType().type)
}
