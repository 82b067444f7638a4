package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3

internal object ComposableSingletonsChapterSettingsDialogLambda4 : Function3<RowScope, ComposerImpl, Int, Unit> {
    override fun invoke(scope: RowScope, composer: ComposerImpl, intValue: Int) {
        if ((intValue and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Uses the platform's localized cancel string instead of an app resource, so the
            // wording follows the device language.
            TextKt.Text__4IGK_g(SurfaceKt.stringResource(android.R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
