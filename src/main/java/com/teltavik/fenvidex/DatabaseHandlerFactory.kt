/*
 * Creates an AndroidDatabaseHandler from the Database and the SQL driver, both resolved from the
 * injector when invoked, so both must already be registered.
 */
package com.teltavik.fenvidex

import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import fenvidex.data.AndroidDatabaseHandler
import fenvidex.data.Database

import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.get

internal class DatabaseHandlerFactory(private val registrar: InjektRegistrar) : Function0<AndroidDatabaseHandler> {
    override fun invoke(): AndroidDatabaseHandler {
        return AndroidDatabaseHandler(
            db = registrar.get<Database>(),
            driver = registrar.get<AndroidSqliteDriver>(),
        )
    }
}
