package com.teltavik.fenvidex.databinding;

import android.webkit.WebView;

import com.teltavik.fenvidex.widget.NestedScrollableHost;

/**
 * Only the root view is kept. The constructor stores no other field.
 */
public final class ChapterReaderHtmlBinding {
  
  public final NestedScrollableHost rootView;
  
  public ChapterReaderHtmlBinding(NestedScrollableHost rootView, WebView readerHtmlView) {
    this.rootView = rootView;
  }
}
