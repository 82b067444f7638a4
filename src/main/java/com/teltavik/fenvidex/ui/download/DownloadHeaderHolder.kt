package com.teltavik.fenvidex.ui.download

import android.view.View
import com.teltavik.fenvidex.databinding.DownloadHeaderBinding
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * Holds a source's header in the queue list; a touch on its reorder handle starts a drag.
 */
class DownloadHeaderHolder(view: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(view, adapter) {

    val binding = DownloadHeaderBinding.bind(view)
}
