package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar8 :
    Lambda<Unit>(3), Function3<RowScope, ComposerImpl, Int, Unit> {
    private fun RowScope.f1(composer: ComposerImpl, changed: Int) {
        // A masked value of 16 means the row scope is unchanged and nothing forces a rerun;
        // nothing is emitted.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: RowScope, p2: ComposerImpl, p3: Int): Unit = p1.f1(p2, p3)
}
