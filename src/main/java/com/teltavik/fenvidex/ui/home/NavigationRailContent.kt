package com.teltavik.fenvidex.ui.home

import androidx.compose.runtime.Composer
import com.teltavik.presentation.util.isTabletUi
import kotlin.jvm.internal.Lambda
import fenvidex.presentation.core.components.material.NavigationRail_qi6gXK8

internal object NavigationRailContent : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0xb == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (isTabletUi(composer)) {
            // The items come from lambda_4, one per tab.
            NavigationRail_qi6gXK8(
                modifier = null,
                containerColor = 0L,
                contentColor = 0L,
                header = null,
                windowInsets = null,
                content = `ComposableSingletons$HomeScreenKt`.lambda_4,
                composer,
                196608
            )
        }
    }
}
