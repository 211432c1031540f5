/*
 * Global layout listener that waits for a view with the overflow content description to appear
 * under the decor view. It then tints the overflow icon of that view's parent ActionMenuView and
 * unregisters itself.
 */
package com.pelnetor.cloud.player.util;

import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

final class OverflowIconLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final ViewGroup group;
  final String description;
  final int color;

  OverflowIconLayoutListener(ViewGroup group, String description, int color) {
    this.group = group;
    this.description = description;
    this.color = color;
  }

  @Override public final void onGlobalLayout() {
    final ArrayList<View> outViews = new ArrayList<>();
    group.findViewsWithText(outViews, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

    // If nothing matches yet, the listener stays registered and tries again on the next layout
    // pass.
    if (!outViews.isEmpty()) {
      // Only the first match is used, and the cast throws ClassCastException if its parent is
      // another type.
      ActionMenuView actionMenuView = (ActionMenuView) outViews.get(0).getParent();
      actionMenuView.getOverflowIcon().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      ViewTreeObserver observer = group.getViewTreeObserver();

      // removeOnGlobalLayoutListener exists from API 16; older releases only have
      // removeGlobalOnLayoutListener.
      if (Build.VERSION.SDK_INT < 16) {
        observer.removeGlobalOnLayoutListener(this);
      } else {
        observer.removeOnGlobalLayoutListener(this);
      }
    }
  }
}
