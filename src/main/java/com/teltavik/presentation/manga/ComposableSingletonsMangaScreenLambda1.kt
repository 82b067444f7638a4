package com.teltavik.presentation.manga

import androidx.biometric.ErrorUtils
import androidx.compose.material3.IconKt
import androidx.compose.runtime.ComposerImpl
import kotlin.jvm.functions.Function2

internal object ComposableSingletonsMangaScreenLambda1 : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, changed: Int) {
        if ((changed and 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // 48 marks the null content description as static. 12 keeps modifier and tint at their
            // defaults.
            IconKt.Icon_ww6aTOc(ErrorUtils.getPlayArrow(), null, null, 0L, composer, 48, 12)
        }
    }
}
