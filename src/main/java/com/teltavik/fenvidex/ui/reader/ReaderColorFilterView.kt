package com.teltavik.fenvidex.ui.reader

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Overlay that tints the reader.
 */
class ReaderColorFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs)
