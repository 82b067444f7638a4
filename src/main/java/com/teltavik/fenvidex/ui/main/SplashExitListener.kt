package com.teltavik.fenvidex.ui.main

import android.animation.Animator
import androidx.appcompat.widget.`Toolbar$3`
import io.grpc.`InternalChannelz$Tls`

class SplashExitListener(
    private val splashProvider: `Toolbar$3`,
) : Animator.AnimatorListener {
    /**
     * Once the animation ends, `this$0` is cast and removed. The cast throws if it holds another
     * type.
     */
    override fun onAnimationEnd(animation: Animator) {
        with(splashProvider.`this$0` as `InternalChannelz$Tls`) {
            remove()
        }
    }

    /**
     * Only onAnimationEnd acts. The other callbacks do nothing.
     */
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
