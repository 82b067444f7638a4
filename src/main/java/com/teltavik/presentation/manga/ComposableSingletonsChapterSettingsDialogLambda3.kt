package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3

internal object ComposableSingletonsChapterSettingsDialogLambda3 : Function3<RowScope, ComposerImpl, Int, Unit> {
    override fun invoke(scope: RowScope, composer: ComposerImpl, intValue: Int) {
        // The RowScope receiver takes its own flag slot, hence mask 0x51 rather than 0xb. The
        // scope itself is never read.
        if ((intValue and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(SurfaceKt.stringResource(2131951704, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
