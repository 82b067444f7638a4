package com.teltavik.presentation.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar1 :
    Lambda<Unit>(3), Function3<RowScope, ComposerImpl, Int, Unit> {
    private fun RowScope.f1(composer: ComposerImpl, changed: Int) {
        // Bits 81 reading 16 mean the row scope is unchanged and no rerun is forced; the body
        // emits nothing either way.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(p1: RowScope, p2: ComposerImpl, p3: Int): Unit = p1.f1(p2, p3)
}
