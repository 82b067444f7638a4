package com.teltavik.presentation.manga

import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2

internal object ComposableSingletonsChapterSettingsDialogLambda2 : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // 131070 sets bits 1 to 16, so every Text argument after the string falls back to its
            // default.
            TextKt.Text__4IGK_g(SurfaceKt.stringResource(2131951719, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
