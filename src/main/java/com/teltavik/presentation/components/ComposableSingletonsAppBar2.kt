package com.teltavik.presentation.components

import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar2 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        // When the low bits read 2 (nothing changed, no forced rerun) and the composer may skip,
        // the previous output is kept.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Same label resource as the search icon's description in ComposableSingletonsAppBar4.
            TextKt.Text__4IGK_g(
                SurfaceKt.stringResource(2131951725, composer),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                composer, 0, 0, 131070
            )
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
