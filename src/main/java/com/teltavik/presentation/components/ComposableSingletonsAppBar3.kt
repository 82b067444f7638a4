package com.teltavik.presentation.components

import androidx.compose.material3.TooltipKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar3 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tooltip whose body is lambda_10, the text of resource 2131951725, matching the
            // search icon's description in lambda_12.
            TooltipKt.PlainTooltip_e5KulBg(
                null, 0L, 0L, 0.0f, 0.0f, null,
                `ComposableSingletons$AppBarKt`.lambda_10,
                composer,
                1572864
            )
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
