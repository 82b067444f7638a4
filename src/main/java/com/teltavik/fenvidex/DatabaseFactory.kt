/*
 * Assembles the generated Database from an SQL driver already registered with the injector and the
 * per-table column adapters. The driver is looked up at invoke time, so it must be registered
 * before this factory first runs.
 */
package com.teltavik.fenvidex

import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import fenvidex.data.Chapters
import fenvidex.data.Database
import fenvidex.data.History
import fenvidex.data.Mangas
import fenvidex.data.dateAdapter
import fenvidex.data.floatAdapter
import fenvidex.data.listOfStringsAdapter
import fenvidex.data.longAdapter
import fenvidex.data.updateStrategyAdapter

import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.get

internal class DatabaseFactory(private val registrar: InjektRegistrar) : Function0<Database> {
    override fun invoke(): Database {
        val driver = registrar.get<AndroidSqliteDriver>()
        // Each adapter converts one column to its Kotlin type: Chapters and Mangas use longAdapter
        // for their timestamp columns, while History's last_read goes through dateAdapter.
        return Database(
            driver,
            Chapters.Adapter(
                chapter_numberAdapter = floatAdapter,
                date_fetchAdapter = longAdapter,
                date_uploadAdapter = longAdapter,
                last_modified_atAdapter = longAdapter,
            ),
            History.Adapter(
                last_readAdapter = dateAdapter,
            ),
            Mangas.Adapter(
                genreAdapter = listOfStringsAdapter,
                cover_last_modifiedAdapter = longAdapter,
                date_addedAdapter = longAdapter,
                update_strategyAdapter = updateStrategyAdapter,
                last_modified_atAdapter = longAdapter,
            ),
        )
    }
}
