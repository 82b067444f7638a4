/*
 * Creates a StubSourceRepositoryImpl per invocation around the DatabaseHandler that the registrar
 * returns for the captured type.
 */
package com.teltavik.domain

import kotlin.jvm.functions.Function0
import fenvidex.data.DatabaseHandler
import fenvidex.data.source.StubSourceRepositoryImpl
import uy.kohesive.injekt.api.InjektRegistrar

internal class StubSourceRepositoryFactory(
    val registrar: InjektRegistrar,
) : Function0<StubSourceRepositoryImpl> {
    /**
     * The handler is the only dependency, so invoke makes exactly one lookup.
     */
    override fun invoke(): StubSourceRepositoryImpl {
        val handler:DatabaseHandler = registrar.getInstance(StubSourceDatabaseTypeRef().type)
        return StubSourceRepositoryImpl(
            handler,
        )
    }
}
