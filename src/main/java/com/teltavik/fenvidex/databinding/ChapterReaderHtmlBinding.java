/*
 * Wraps the chapter_reader_html layout: inflate builds the view tree and keeps its root, cast to
 * NestedScrollableHost, together with the WebView found under R.id.web_view.
 */
package com.teltavik.fenvidex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.teltavik.fenvidex.R;

import com.teltavik.fenvidex.widget.NestedScrollableHost;

/**
 * Holds the views of chapter_reader_html.
 */
public final class ChapterReaderHtmlBinding {
  
  public final NestedScrollableHost rootView;

  public final WebView webView;
  
  public ChapterReaderHtmlBinding(NestedScrollableHost rootView, WebView readerHtmlView) {
    this.rootView = rootView;
    this.webView = readerHtmlView;
  }

  public static ChapterReaderHtmlBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed here only so the root gets layout params from it; attaching is left to the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chapter_reader_html, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ChapterReaderHtmlBinding((NestedScrollableHost) root, root.findViewById(R.id.web_view));
  }
}
