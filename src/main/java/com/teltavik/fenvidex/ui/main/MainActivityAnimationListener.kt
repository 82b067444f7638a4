package com.teltavik.fenvidex.ui.main

import android.animation.ValueAnimator
import android.view.View
import androidx.core.splashscreen.SplashScreenViewProvider
import com.teltavik.fenvidex.util.system.dpToPx

/**
 * Handles animations for the splash screen.
 */
class MainActivityAnimationListener(private val target: Any, private val animationKind: Int = 0) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Changes state based on the animation parameter.
     */
    override fun onAnimationUpdate(anim: ValueAnimator) {
        // animationKind decides how target is cast, so a target that does not match its animationKind throws
        // ClassCastException.
        when (animationKind) {
            0 -> {
                val view = target as View
                val value = anim.animatedValue as Float
                // Example: an animated value of 0.5 moves the view down by 8 dp, converted to
                // pixels.
                view.translationY = value * 16.dpToPx
            }

            else -> {
                // Every animationKind other than 0 ends up here.
                val splashProvider = target as SplashScreenViewProvider
                val splashAlpha = anim.animatedValue as Float
                splashProvider.view.alpha = splashAlpha
            }
        }
    }
}
