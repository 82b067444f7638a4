package com.teltavik.fenvidex.ui.main

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.WindowDecorActionBar
import androidx.appcompat.widget.`Toolbar$3`
import com.google.android.material.card.MaterialCardViewHelper
import com.google.android.material.textfield.DropdownMenuEndIconDelegate
import com.teltavik.fenvidex.util.system.getDpToPx
import io.grpc.InternalChannelz

/**
 * Handles animations for the splash screen.
 */
class MainActivityAnimationListener(private val target: Any, private val classId: Int = 0) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The view argument is not used; this constructor only selects classId 1.
     */
    constructor(target: `Toolbar$3`, view: View) : this(target, 1)

    /**
     * Changes state based on the animation parameter.
     */
    override fun onAnimationUpdate(anim: ValueAnimator) {
        // classId decides how target is cast, so a target that does not match its classId throws
        // ClassCastException.
        when (classId) {
            0 -> {
                val view = target as View
                val value = anim.animatedValue as Float
                // Example: an animated value of 0.5 moves the view down by 8 dp, converted to
                // pixels.
                view.translationY = value * getDpToPx(16)
            }

            1 -> {
                val holder = target as `Toolbar$3`
                // The parent of the action bar container is redrawn on every frame.
                val parent = (holder.`this$0` as WindowDecorActionBar).mContainerView.parent as View
                parent.invalidate()
            }

            2 -> {
                val helper = target as MaterialCardViewHelper
                val snackbar = anim.animatedValue as Float
                // A 0 to 1 progress is scaled to the 0 to 255 drawable alpha range, so 0.5 gives
                // 127.
                helper.checkedIcon.alpha = (snackbar * 255).toInt()
                helper.checkedAnimationProgress = snackbar
            }

            3 -> {
                val handler = target as DropdownMenuEndIconDelegate
                val fadeOutBehavior = anim.animatedValue as Float
                handler.endIconView.alpha = fadeOutBehavior
            }

            else -> {
                // Every classId other than 0 to 3 ends up here.
                val splashProvider = target as `Toolbar$3`
                val view2 = anim.animatedValue as Float
                (splashProvider.`this$0` as InternalChannelz.Tls).splashScreenView.alpha = view2
            }
        }
    }
}
