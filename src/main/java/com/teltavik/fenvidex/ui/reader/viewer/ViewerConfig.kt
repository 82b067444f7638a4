package com.teltavik.fenvidex.ui.reader.viewer

import com.teltavik.fenvidex.ui.reader.setting.ReaderPreferences
import fenvidex.core.preference.Preference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Common configuration of the viewers, fed from the reader preferences.
 */
abstract class ViewerConfig(readerPreferences: ReaderPreferences, private val scope: CoroutineScope) {

    /**
     * Called with whether the page must be reloaded when a property changes.
     */
    var propertyChangedListener: ((Boolean) -> Unit)? = { reload -> webViewStyleChangedListeners.values.forEach { it(reload) } }

    /**
     * Color resource of the background to use in automatic mode.
     */
    var automaticBackgroundColor: (() -> Int?)? = null

    /**
     * One listener for each page holder that shows a WebView, so that every open page restyles.
     */
    val webViewStyleChangedListeners = mutableMapOf<Any, (Boolean) -> Unit>()

    protected fun <T> Preference<T>.register(
        valueAssignment: (T) -> Unit,
        onChanged: (T) -> Unit = {},
    ) {
        valueAssignment(get())
        changes()
            .onEach {
                valueAssignment(it)
                onChanged(it)
            }
            .launchIn(scope)
    }
}
