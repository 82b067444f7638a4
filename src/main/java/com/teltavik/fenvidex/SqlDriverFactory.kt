/*
 * Opens the app's SQLite database file through an AndroidSqliteDriver built on the generated
 * schema, and picks the open-helper implementation by Android version.
 */
package com.teltavik.fenvidex

import android.os.Build

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import app.cash.sqldelight.driver.android.AndroidSqliteDriver

import io.requery.android.database.sqlite.RequerySQLiteOpenHelperFactory

import fenvidex.data.Database

internal class SqlDriverFactory(private val module: AppModule) : Function0<AndroidSqliteDriver> {
    override fun invoke(): AndroidSqliteDriver {
        return AndroidSqliteDriver(
            schema = Database.Schema,
            context = module.app,
            name = "fenvidex.db",
            factory =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11 (API 30) and newer use the platform SQLite helper, while older
                // releases fall back to the Requery helper.
                FrameworkSQLiteOpenHelperFactory()
            } else {
                RequerySQLiteOpenHelperFactory()
            },
        )
    }
}
