/*
 * Constructs a SourceRepositoryImpl on each call, feeding it the SourceManager and DatabaseHandler
 * found in the registrar.
 */
package com.teltavik.domain

import kotlin.jvm.functions.Function0
import fenvidex.data.DatabaseHandler
import fenvidex.data.source.SourceRepositoryImpl
import fenvidex.domain.source.service.SourceManager
import uy.kohesive.injekt.api.InjektRegistrar

internal class SourceRepositoryFactory(
    val registrar: InjektRegistrar,
) : Function0<SourceRepositoryImpl> {
    /**
     * Returns the SourceRepositoryImpl class itself; the manager is resolved and passed before the
     * database handler.
     */
    override fun invoke(): SourceRepositoryImpl {
        val sourceManager:SourceManager = registrar.getInstance(SourceManagerTypeRef().type)
        val handler:DatabaseHandler = registrar.getInstance(SourceRepositoryDatabaseTypeRef().type)
        return SourceRepositoryImpl(
            sourceManager,
            handler,
        )
    }
}
