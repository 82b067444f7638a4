package com.teltavik.presentation.manga

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SurfaceKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function3

internal object ComposableSingletonsDuplicateMangaDialogLambda3 : Function3<RowScope, ComposerImpl, Int, Unit> {
    override fun invoke(scope: RowScope, composer: ComposerImpl, intValue: Int) {
        // When skipping, skipToGroupEnd moves the composer past this group's stored content.
        // Returning without it would leave the composer misaligned.
        if ((intValue and 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            TextKt.Text__4IGK_g(SurfaceKt.stringResource(2131951645, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        }
    }
}
