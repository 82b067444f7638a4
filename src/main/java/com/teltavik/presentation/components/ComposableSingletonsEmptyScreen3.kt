package com.teltavik.presentation.components

import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import fenvidex.presentation.core.screens.EmptyScreenAction
import fenvidex.presentation.core.screens.EmptyScreenKt

internal object ComposableSingletonsEmptyScreen3 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Same message as lambda_1, plus exactly one action labelled by resource 2131951722
            // with the refresh icon; the list is rebuilt on every non-skipped run.
            EmptyScreenKt.EmptyScreen(
                2131951941,
                null,
                listOf(
                    EmptyScreenAction(
                        2131951722,
                        SurfaceKt.getRefresh(),
                        {}
                    )
                ),
                composer,
                6,
                2
            )
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
