/*
 * FlexibleAdapter for download-list items that starts with no items and hands the given listener
 * to its base class.
 */
package com.teltavik.fenvidex.ui.download

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class DownloadAdapter(val downloadItemListener: DownloadItemListener) :
    FlexibleAdapter<IFlexible<*>>(null, downloadItemListener, true) {

    interface DownloadItemListener
}
