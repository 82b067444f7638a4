/*
 * Binds the reader_error layout: inflate builds it, attaches it to the parent if asked, and passes
 * the root to bind, which casts it to LinearLayout and fetches the open-in-WebView and retry
 * ReaderButtons by id.
 */
package com.teltavik.fenvidex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltavik.fenvidex.R;

import com.teltavik.fenvidex.ui.reader.viewer.ReaderButton;

public final class ReaderErrorBinding {
  public final LinearLayout rootView;

  public final ReaderButton actionOpenInWebView;

  public final ReaderButton actionRetry;

  public ReaderErrorBinding(LinearLayout rootView,
      ReaderButton actionOpenInWebView, ReaderButton actionRetry) {
    this.rootView = rootView;
    this.actionOpenInWebView = actionOpenInWebView;
    this.actionRetry = actionRetry;
  }

  public static ReaderErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is done separately below, so bind always receives the layout's own root.
    // attachToParent true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.reader_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReaderErrorBinding bind(View rootView) {
    return new ReaderErrorBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.action_open_in_web_view), rootView.findViewById(R.id.action_retry));
  }
}
