package com.teltavik.fenvidex.ui.reader.viewer.webtoon

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the holders of the webtoon viewer.
 */
abstract class WebtoonBaseHolder(
    view: View,
    protected val viewer: WebtoonViewer,
) : RecyclerView.ViewHolder(view) {

    val context: Context get() = itemView.context
}
