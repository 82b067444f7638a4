package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar15 :
    Lambda<Unit>(3), Function3<RowScope, ComposerImpl, Int, Unit> {
    private fun RowScope.f1(composer: ComposerImpl, changed: Int) {
        // Skips when the row scope is reported unchanged and no rerun is forced; the body is
        // empty.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: RowScope, p2: ComposerImpl, p3: Int): Unit = p1.f1(p2, p3)
}
