package com.teltavik.presentation.manga

import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2

internal object ComposableSingletonsChapterSettingsDialogLambda1 : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        // Skips only when the masked flags equal 2, meaning nothing is forced or changed. Example:
        // changed 18 masks to 2 and skips.
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(SurfaceKt.stringResource(2131952601, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
