/*
 * The application entry point. It initializes Firebase, imports the three dependency modules and
 * then requests the activation service once so that it is built at startup. It also supplies
 * WorkManager's configuration.
 */
package com.teltavik.fenvidex

import android.app.Application
import androidx.work.Configuration
import com.google.firebase.FirebaseApp
import com.teltavik.domain.DomainModule
import com.teltavik.fenvidex.ui.activation.ActivationService
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class App : Application(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // Importing a module only registers factories. Nothing is built until the
        // ActivationService lookup after the imports.
        Injekt.importModule(PreferenceModule(this))
        Injekt.importModule(AppModule(this))
        Injekt.importModule(DomainModule())
        // The service verifies a stored activation code whenever a network becomes available
        Injekt.get<ActivationService>()
    }

    /**
     * Supplies WorkManager's configuration through Configuration.Provider, with every setting left
     * at its default.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
