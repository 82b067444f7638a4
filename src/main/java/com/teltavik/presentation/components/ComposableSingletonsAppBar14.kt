package com.teltavik.presentation.components

import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar14 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    /**
     * Both branches emit nothing; this lambda only fills a slot with empty content.
     */
    private fun f1(composer: ComposerImpl, changed: Int): Unit = if ((changed and 11) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        Unit
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
