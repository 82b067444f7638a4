/*
 * A frame for one reader page, with optional callbacks that other code may set for load success,
 * load failure and scale change.
 */
package com.teltavik.fenvidex.ui.reader.viewer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame of one page of the reader.
 */
open class ReaderPageImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var onImageLoaded: (() -> Unit)? = null
    var onImageLoadError: (() -> Unit)? = null
    var onScaleChanged: ((Float) -> Unit)? = null
}
