/*
 * Wraps a ProgressBar in a frame that is horizontally centred and driven by a progress value from
 * 0 to 1.
 */
package com.teltavik.fenvidex.ui.reader.viewer

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ProgressBar

/**
 * Progress of a loading page, centred in its frame.
 */
class ReaderProgressIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val indicator = ProgressBar(context)

    /**
     * From 0 to 1; 0 shows the indeterminate spinner.
     */
    var progress: Float = 0f
        set(value) {
            field = value
            // Zero or less switches to the spinner; e.g. 0.42 shows a determinate bar at 42.
            indicator.isIndeterminate = value <= 0f
            indicator.progress = (value * 100).toInt()
        }

    init {
        // The gravity takes effect when the parent is a FrameLayout.
        layoutParams = LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER_HORIZONTAL)
        addView(indicator)
    }
}
