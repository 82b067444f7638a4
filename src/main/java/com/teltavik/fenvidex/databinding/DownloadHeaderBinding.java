/*
 * Holds the card, reorder icon and title of a download header, which bind looks up from a root
 * view that has already been inflated.
 */
package com.teltavik.fenvidex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.teltavik.fenvidex.R;

public final class DownloadHeaderBinding {
  public final MaterialCardView container;

  public final ImageView reorder;

  public final TextView title;

  public DownloadHeaderBinding(MaterialCardView container, ImageView reorder,
      TextView title) {
    this.container = container;
    this.reorder = reorder;
    this.title = title;
  }

  /**
   * rootView must itself be the MaterialCardView or the cast throws, and findViewById returns null
   * for an id that is not in the tree.
   */
  public static DownloadHeaderBinding bind(View rootView) {
    return new DownloadHeaderBinding((MaterialCardView) rootView,
        rootView.findViewById(R.id.reorder), rootView.findViewById(R.id.title));
  }
}
