package com.teltavik.fenvidex.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import com.teltavik.presentation.util.Tab
import kotlin.jvm.internal.Lambda

internal object NavigationRailItemsContent :
    Lambda<Unit>(3),
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // This mask skips the scope bits because the scope is never passed to the items.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val container: List<Tab> = HomeScreen.tabs
            val size: Int = container.size
            var i = 0
            while (i < size) {
                val tab: Tab = container[i]
                // Rail items take no column scope, unlike bar items, and follow HomeScreen.tabs
                // order.
                HomeScreen.NavigationRailItem(tab, composer, 64)
                i++
            }
        }
    }
}
