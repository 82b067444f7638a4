package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar9 :
    Lambda<Unit>(3), Function3<RowScope, ComposerImpl, Int, Unit> {
    private fun RowScope.f1(composer: ComposerImpl, changed: Int) {
        // Skips only for an unchanged row scope with no forced rerun; otherwise it still draws
        // nothing.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: RowScope, p2: ComposerImpl, p3: Int): Unit = p1.f1(p2, p3)
}
