/*
 * Loads the installed extensions once, when the manager is built, and exposes them as a read-only
 * state flow. Construction runs the loader synchronously, keeps only successful load results and
 * publishes their extensions; failed loads are dropped without a trace.
 */
package com.teltavik.fenvidex.extension

import android.app.Application
import com.teltavik.domain.source.service.SourcePreferences
import com.teltavik.fenvidex.extension.model.Extension
import com.teltavik.fenvidex.extension.model.LoadResult
import com.teltavik.fenvidex.extension.util.ExtensionLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

class ExtensionManager(
    val context: Application,
    preferences: SourcePreferences = Injekt.get(),
) {

    /**
     * Cache of loaded icons.
     */
    val iconMap = mutableMapOf<Any, Any>()

    /**
     * Relay used to notify the installed extensions.
     */
    private val _installedExtensionsFlow = MutableStateFlow(emptyList<Extension.Installed>())
    val installedExtensionsFlow = _installedExtensionsFlow.asStateFlow()

    /**
     * This block must stay below the flow declarations, because initExtensions writes
     * _installedExtensionsFlow and Kotlin runs initializers in declaration order.
     */
    init {
        initExtensions()

    }

    /**
     * Loads and registers the installed extensions.
     */
    private fun initExtensions() {
        // The calling thread is blocked until every load finishes, so constructing this class
        // blocks too.
        val extensions = ExtensionLoader.loadExtensions().filterIsInstance<LoadResult.Success>()
            .map { it.extension }
        // The whole list is replaced; with no successful loads it becomes empty.
        _installedExtensionsFlow.value = extensions
    }


}
