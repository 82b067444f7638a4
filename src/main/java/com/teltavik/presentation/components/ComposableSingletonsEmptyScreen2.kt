package com.teltavik.presentation.components

import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsEmptyScreen2 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Hosts lambda_1 inside a Surface; the lambda is read from the singleton object each
            // run, so both share one instance.
            SurfaceKt.Surface_T9BRK9s(
                null, null, 0L, 0L, 0.0f, 0.0f, null,
                `ComposableSingletons$EmptyScreenKt`.lambda_1,
                composer,
                12582912,
                127
            )
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
