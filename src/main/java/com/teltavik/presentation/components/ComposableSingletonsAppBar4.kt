package com.teltavik.presentation.components

import androidx.biometric.ErrorUtils
import androidx.compose.material.SurfaceKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar4 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Search icon whose content description reuses resource 2131951725, the text the
            // tooltip in lambda_11 shows, so screen readers and tooltip agree.
            IconKt.Icon_ww6aTOc(
                ErrorUtils.getSearch(),
                SurfaceKt.stringResource(2131951725, composer),
                null,
                0L,
                composer,
                0,
                12
            )
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
