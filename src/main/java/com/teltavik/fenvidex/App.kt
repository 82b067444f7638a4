package com.teltavik.fenvidex

import android.app.Application
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.teltavik.domain.DomainModule
import uy.kohesive.injekt.Injekt

class App : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        Injekt.importModule(PreferenceModule(this))
        Injekt.importModule(AppModule(this))
        Injekt.importModule(DomainModule())
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
