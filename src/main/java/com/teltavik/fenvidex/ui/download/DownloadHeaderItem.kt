/*
 * Describes a header row for the download list that starts visible, expanded and not selectable.
 * createViewHolder wraps the inflated view in a DownloadHeaderHolder, and bindViewHolder writes
 * the title and routes touches on the reorder view to that holder.
 */
package com.teltavik.fenvidex.ui.download

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class DownloadHeaderItem(val id: Long, val name: String, val size: Int) :
    AbstractFlexibleItem<DownloadHeaderHolder>() {
    var mSubItems: List<*>? = null
    var mExpanded: Boolean

    init {
        isHidden = false
        this.mExpanded = true
        isSelectable = false
    }

    override fun getLayoutRes(): Int {
        return 2131558451
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>): DownloadHeaderHolder {
        return DownloadHeaderHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>, holder: DownloadHeaderHolder, position: Int, list: MutableList<Any>?) {
        val binding = holder.binding
        binding.reorder.setOnTouchListener(holder)
        // For example, name "Queue" with size 3 shows "Queue (3)".
        binding.title.text = "$name ($size)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || this.javaClass != other.javaClass) {
            return false
        }
        val downloadHeaderItem = other as DownloadHeaderItem
        // The sub-item lists must be the very same object, so the size check adds nothing beyond
        // that; two null lists count as equal.
        return this.id == downloadHeaderItem.id && this.name == downloadHeaderItem.name && this.size == downloadHeaderItem.size &&
            (this.mSubItems?.size ?: 0) == (downloadHeaderItem.mSubItems?.size ?: 0) &&
            this.mSubItems === downloadHeaderItem.mSubItems
    }

    /**
     * Folds the 64-bit id into an int by xoring its halves, then mixes in name, size and the
     * sub-item list hash with multiplier 31.
     */
    override fun hashCode(): Int {
        return (((((this.id xor (this.id.ushr(32)))
            .toInt() * 31) + (this.name.hashCode()
            )) * 31) + this.size) * 31 + (this.mSubItems?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "DownloadHeaderItem(id=$id, name=$name, size=$size)"
    }
}
