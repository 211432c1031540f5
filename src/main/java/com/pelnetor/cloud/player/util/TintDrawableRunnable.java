/*
 * Deferred task that applies a colour filter to one compound drawable of an action menu item,
 * looked up by its index when the task runs.
 */
package com.pelnetor.cloud.player.util;

import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;

final class TintDrawableRunnable implements Runnable {
  final View view;
  final int index;
  final PorterDuffColorFilter filter;

  TintDrawableRunnable(View view, int index, PorterDuffColorFilter filter) {
    this.view = view;
    this.index = index;
    this.filter = filter;
  }

  @Override
  public final void run() {
    ((ActionMenuItemView) this.view).getCompoundDrawables()[this.index].setColorFilter(this.filter);
  }
}
