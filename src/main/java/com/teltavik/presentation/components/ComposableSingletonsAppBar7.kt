package com.teltavik.presentation.components

import androidx.compose.material.SurfaceKt
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import androidx.work.WorkManager
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar7 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Close icon described by resource 2131951719, the text the tooltip in lambda_14
            // shows; the close icon in lambda_4 uses 2131951651 instead.
            IconKt.Icon_ww6aTOc(
                WorkManager.getClose(),
                SurfaceKt.stringResource(2131951719, composer),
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
