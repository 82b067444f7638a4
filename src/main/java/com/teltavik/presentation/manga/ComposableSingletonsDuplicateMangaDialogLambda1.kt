package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3

internal object ComposableSingletonsDuplicateMangaDialogLambda1 : Function3<RowScope, ComposerImpl, Int, Unit> {
    override fun invoke(scope: RowScope, composer: ComposerImpl, intValue: Int) {
        // Masked value 16 means the force bit is clear and the tracked slot reports no change. Any
        // other combination re-emits the label.
        if ((intValue and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(SurfaceKt.stringResource(2131951734, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
