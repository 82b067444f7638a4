package com.teltavik.presentation.manga

import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2

internal object ComposableSingletonsDuplicateMangaDialogLambda5 : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Passes 0 as the changed flags for Text, so Text compares its arguments itself rather
            // than relying on the caller.
            TextKt.Text__4IGK_g(SurfaceKt.stringResource(2131951868, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
