package com.teltavik.presentation.components

import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import fenvidex.presentation.core.screens.EmptyScreenKt

internal object ComposableSingletonsEmptyScreen1 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Message-only empty screen for resource 2131951941; ComposableSingletonsEmptyScreen3
            // shows the same message with a refresh action.
            EmptyScreenKt.EmptyScreen(2131951941, null, null, composer, 6, 6)
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
