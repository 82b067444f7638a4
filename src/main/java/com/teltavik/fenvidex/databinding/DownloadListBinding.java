/*
 * Groups the FrameLayout root of a download list with its fast scroller and RecyclerView, all
 * three supplied by the caller, since the class neither inflates nor looks them up.
 */
package com.teltavik.fenvidex.databinding;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.fenvidex.widget.MaterialFastScroll;

public final class DownloadListBinding {
  public final FrameLayout rootView;

  public final MaterialFastScroll fastScroller;

  public final RecyclerView recycler;

  public DownloadListBinding(FrameLayout rootView,
      MaterialFastScroll fastScroller, RecyclerView recycler) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.recycler = recycler;
  }
}
