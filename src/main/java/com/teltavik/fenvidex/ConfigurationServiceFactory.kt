/*
 * Supplies a new ConfigurationServiceImpl on every invocation, with no dependencies taken from the
 * module.
 */
package com.teltavik.fenvidex

import com.teltavik.fenvidex.firebase.ConfigurationServiceImpl

internal object ConfigurationServiceFactory : Function0<ConfigurationServiceImpl> {
    override fun invoke(): ConfigurationServiceImpl {
        return ConfigurationServiceImpl()
    }
}
