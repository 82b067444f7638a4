package com.teltavik.fenvidex.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The fast scroller beside the download list.
 */
class MaterialFastScroll @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
