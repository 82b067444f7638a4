package com.teltavik.fenvidex.ui.reader.viewer.webtoon

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Extension of [SubsamplingScaleImageView] that ignores touch events.
 */
class WebtoonSubsamplingImageView(context: Context?, attrs: AttributeSet?) :
    SubsamplingScaleImageView(context, attrs) {

    /**
     * Returning false consumes nothing, so gestures stay with the enclosing views instead of this
     * view's own pan and zoom.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // We don't want to handle any touch event reaching this view
        return false
    }
}
