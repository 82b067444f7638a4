package com.teltavik.presentation.components

import androidx.compose.material3.TooltipKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal object ComposableSingletonsAppBar6 :
    Lambda<Unit>(2), Function2<ComposerImpl, Int, Unit> {
    private fun f1(composer: ComposerImpl, changed: Int) {
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Tooltip showing lambda_13, the 2131951719 text, which pairs with the close icon in
            // lambda_15 carrying the same description.
            TooltipKt.PlainTooltip_e5KulBg(
                null, 0L, 0L, 0.0f, 0.0f, null,
                `ComposableSingletons$AppBarKt`.lambda_13,
                composer,
                1572864
            )
        }
    }

    override fun invoke(p1: ComposerImpl, p2: Int): Unit = f1(p1, p2)
}
