/*
 * Provides one prebuilt lambda that renders NewUpdateScreen with a fixed version, markdown-style
 * notes and three no-op callbacks.
 */
package com.teltavik.presentation.more

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNewUpdateScreenKt {

    // Sample content for the update screen
    val sampleUpdateScreen: @Composable () -> Unit = {
        NewUpdateScreen(
            "v0.99.9",
            "## Yay\nFoobar\n\n### More info\n- Hello\n- World",
            {},
            {},
            {},
        )
    }
}
