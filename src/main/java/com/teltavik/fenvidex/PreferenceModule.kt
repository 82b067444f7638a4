/*
 * Registers all settings classes as singletons over one PreferenceStore backed by the application,
 * together with a folder provider. Each preferences object is built on its first lookup, when
 * get() resolves the store registered first in this module. As a result, every settings class
 * reads and writes the same underlying store. App imports this module before the others.
 */
package com.teltavik.fenvidex

import android.app.Application
import com.teltavik.domain.base.BasePreferences
import com.teltavik.domain.source.service.SourcePreferences
import com.teltavik.domain.ui.UiPreferences
import com.teltavik.fenvidex.network.NetworkPreferences
import com.teltavik.fenvidex.ui.reader.setting.ReaderPreferences
import fenvidex.core.preference.AndroidPreferenceStore
import fenvidex.core.preference.PreferenceStore
import fenvidex.core.provider.AndroidStorageFolderProvider
import fenvidex.core.provider.FolderProvider
import fenvidex.domain.backup.service.BackupPreferences
import fenvidex.domain.download.service.DownloadPreferences
import fenvidex.domain.library.service.LibraryPreferences
import uy.kohesive.injekt.api.InjektModule
import uy.kohesive.injekt.api.InjektRegistrar
import uy.kohesive.injekt.api.addSingletonFactory
import uy.kohesive.injekt.api.get

/**
 * The settings, all over one [PreferenceStore].
 */
class PreferenceModule(val app: Application) : InjektModule {

    override fun InjektRegistrar.registerInjectables() {
        // This is the single store instance for the whole app, and every singleton below receives
        // it through get().
        addSingletonFactory<PreferenceStore> { AndroidPreferenceStore(app) }
        addSingletonFactory<FolderProvider> { AndroidStorageFolderProvider(app) }
        // The registered type is inferred from the lambda's result, so each settings class is
        // registered under its own concrete type.
        addSingletonFactory { BasePreferences(get()) }
        addSingletonFactory { SourcePreferences(get()) }
        addSingletonFactory { UiPreferences(get()) }
        addSingletonFactory { LibraryPreferences(get()) }
        // These constructors take two registered dependencies. Each get() is resolved by the type
        // of the parameter it fills.
        addSingletonFactory { DownloadPreferences(get(), get()) }
        addSingletonFactory { BackupPreferences(get(), get()) }
        addSingletonFactory { NetworkPreferences(get()) }
        addSingletonFactory { ReaderPreferences(get()) }
    }
}
