package com.teltavik.fenvidex.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import com.teltavik.presentation.util.Tab
import kotlin.jvm.internal.Lambda

internal object NavigationBarItemsContent : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        var changed = changed
        // Record whether the scope changed when the caller did not say so
        if (changed and 0xe == 0) {
            changed =
                changed or if (composer.changed(scope)) 4 else 2
        }
        // Skip only when the scope is known unchanged and the composer allows skipping; otherwise
        // redraw every tab.
        if (changed and 0x5b != 0x12 || !composer.skipping) {
            val container: List<Tab> = HomeScreen.tabs
            val size: Int = container.size
            var i = 0
            // One item per entry, in HomeScreen.tabs order; an empty list leaves the bar without
            // items.
            while (i < size) {
                val tab: Tab = container[i]
                HomeScreen.NavigationBarItem(scope, tab, composer, changed and 0xe or 0x200)
                i++
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
