/*
 * Bundles the views of a download item row, all of them passed in by the caller, because the class
 * has no inflate or bind method of its own. Each stored reference is final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.teltavik.fenvidex.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class DownloadItemBinding {
  public final TextView chapterTitle;

  public final MaterialCardView container;

  public final LinearProgressIndicator downloadProgress;

  public final TextView downloadProgressText;

  public final TextView mangaFullTitle;

  public DownloadItemBinding(TextView chapterTitle,
      MaterialCardView container,
      LinearProgressIndicator downloadProgress,
      TextView downloadProgressText,
      TextView mangaFullTitle, ImageButton reorder,
      ImageView source) {
    this.chapterTitle = chapterTitle;
    this.container = container;
    this.downloadProgress = downloadProgress;
    this.downloadProgressText = downloadProgressText;
    this.mangaFullTitle = mangaFullTitle;
  }
}
