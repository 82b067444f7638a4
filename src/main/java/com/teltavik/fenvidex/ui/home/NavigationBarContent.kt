package com.teltavik.fenvidex.ui.home

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import fenvidex.presentation.core.components.material.NavigationBar_HsRjFd4

internal object NavigationBarContent :
    Lambda<Unit>(3),
    Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The AnimatedVisibilityScope is never read, so the bar looks the same while entering and
     * leaving.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        // The items come from lambda_1, one per tab.
        NavigationBar_HsRjFd4(
            modifier = null,
            containerColor = 0L,
            contentColor = 0L,
            tonalElevation = 0f,
            windowInsets = null,
            content = `ComposableSingletons$HomeScreenKt`.lambda_1,
            composer,
            196608
        )
    }
}
