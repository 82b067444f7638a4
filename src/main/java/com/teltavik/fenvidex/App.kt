package com.teltavik.fenvidex

import android.app.Application
import androidx.work.Configuration
import uy.kohesive.injekt.Injekt

class App : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        Injekt.importModule(PreferenceModule(this))
        Injekt.importModule(AppModule(this))
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
