package com.teltavik.fenvidex.databinding;

import android.widget.LinearLayout;

import com.teltavik.fenvidex.ui.reader.viewer.ReaderButton;

public final class ReaderErrorBinding {
  public final LinearLayout rootView;

  public final ReaderButton actionOpenInWebView;

  public final ReaderButton actionRetry;

  /**
   * actionOpenInWebView and actionRetry share a type, so swapping the arguments compiles but
   * points each field at the other button.
   */
  public ReaderErrorBinding(LinearLayout rootView,
      ReaderButton actionOpenInWebView, ReaderButton actionRetry) {
    this.rootView = rootView;
    this.actionOpenInWebView = actionOpenInWebView;
    this.actionRetry = actionRetry;
  }
}
