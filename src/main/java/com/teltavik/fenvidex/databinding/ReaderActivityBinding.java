/*
 * Gives typed, final references to the views of reader_activity. The one-argument inflate
 * delegates to the three-argument one with no parent. That one inflates the layout, adds the root
 * to the parent if asked, and then hands the root to bind, which casts it to FrameLayout and looks
 * up the thirteen child views by id. A caller that already holds an inflated tree can call bind
 * directly.
 */
package com.teltavik.fenvidex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.teltavik.fenvidex.R;
import com.teltavik.fenvidex.ui.reader.ReaderColorFilterView;

/**
 * Holds final references to the views of reader_activity.
 */
public final class ReaderActivityBinding {
  public final FrameLayout rootView;

  public final ImageButton actionRotation;

  public final ImageButton actionSettings;

  public final ImageButton actionTts;

  public final View brightnessOverlay;

  public final ReaderColorFilterView colorOverlay;

  public final ComposeView dialogRoot;

  public final FrameLayout readerContainer;

  public final FrameLayout readerMenu;

  public final LinearLayout readerMenuBottom;

  public final ComposeView readerNav;

  public final MaterialToolbar toolbar;

  public final ConstraintLayout toolbarBottom;

  public final FrameLayout viewerContainer;

  /**
   * Takes the views in the same order that bind passes them and stores them as given, with no null
   * checks, so an id missing from the layout leaves its field null.
   */
  public ReaderActivityBinding(FrameLayout rootView,
      ImageButton actionRotation, ImageButton actionSettings,
      ImageButton actionTts, View brightnessOverlay,
      ReaderColorFilterView colorOverlay, ComposeView dialogRoot,
      FrameLayout readerContainer, FrameLayout readerMenu,
      LinearLayout readerMenuBottom, ComposeView readerNav,
      MaterialToolbar toolbar, ConstraintLayout toolbarBottom,
      FrameLayout viewerContainer) {
    this.rootView = rootView;
    this.actionRotation = actionRotation;
    this.actionSettings = actionSettings;
    this.actionTts = actionTts;
    this.brightnessOverlay = brightnessOverlay;
    this.colorOverlay = colorOverlay;
    this.dialogRoot = dialogRoot;
    this.readerContainer = readerContainer;
    this.readerMenu = readerMenu;
    this.readerMenuBottom = readerMenuBottom;
    this.readerNav = readerNav;
    this.toolbar = toolbar;
    this.toolbarBottom = toolbarBottom;
    this.viewerContainer = viewerContainer;
  }

  /**
   * With a null parent, LayoutInflater has no parent from which to derive the root's layout
   * params, and nothing is attached.
   */
  public static ReaderActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ReaderActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with true it would return the parent rather
    // than the layout root, and bind needs the root. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.reader_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReaderActivityBinding bind(View rootView) {
    // rootView must itself be a FrameLayout or the cast throws ClassCastException. findViewById
    // searches rootView and its descendants and returns null for any id it does not find. Its
    // generic return type is inferred from each constructor parameter, so a view of the wrong
    // class fails here with ClassCastException.
    return new ReaderActivityBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.action_rotation), rootView.findViewById(R.id.action_settings),
        rootView.findViewById(R.id.action_tts), rootView.findViewById(R.id.brightness_overlay),
        rootView.findViewById(R.id.color_overlay), rootView.findViewById(R.id.dialog_root),
        rootView.findViewById(R.id.reader_container), rootView.findViewById(R.id.reader_menu),
        rootView.findViewById(R.id.reader_menu_bottom), rootView.findViewById(R.id.reader_nav),
        rootView.findViewById(R.id.toolbar), rootView.findViewById(R.id.toolbar_bottom),
        rootView.findViewById(R.id.viewer_container));
  }
}
