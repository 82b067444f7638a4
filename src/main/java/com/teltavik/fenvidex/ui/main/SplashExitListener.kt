/*
 * Animator listener that removes the splash screen view once its exit animation ends; start,
 * cancel and repeat events are ignored.
 */
package com.teltavik.fenvidex.ui.main

import android.animation.Animator
import androidx.core.splashscreen.SplashScreenViewProvider

class SplashExitListener(
    private val splashProvider: SplashScreenViewProvider,
) : Animator.AnimatorListener {
    /**
     * Once the animation ends, the splash view is removed.
     */
    override fun onAnimationEnd(animation: Animator) {
        splashProvider.remove()
    }

    /**
     * Only the end event has any effect.
     */
    override fun onAnimationStart(animation: Animator) = Unit
    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationRepeat(animation: Animator) = Unit
}
