package com.teltavik.presentation.manga

import androidx.biometric.ErrorUtils
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2

internal object ComposableSingletonsMangaScreenLambda3 : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // A null content description leaves the icon without a spoken label for accessibility
            // services.
            IconKt.Icon_ww6aTOc(ErrorUtils.getPlayArrow(), null, null, 0L, composer, 48, 12)
        }
    }
}
