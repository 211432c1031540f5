/*
 * Tints a Toolbar's icons, title and subtitle with one colour. ImageButtons are tinted at once.
 * Action item drawables are tinted by posted TintDrawableRunnable tasks. The overflow icon is
 * tinted by an OverflowIconLayoutListener after a layout pass finds it.
 */
package com.pelnetor.cloud.player.util;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.pelnetor.melocloud.pro.R;

public final class MenuUtils {
  public static void tintToolbar(Toolbar toolbar, int color, final Activity context) {
    // MULTIPLY scales each pixel by the colour, so white pixels take the colour exactly and darker
    // pixels stay darker.
    final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);

    for (int i = 0; i < toolbar.getChildCount(); i++) {
      final View v = toolbar.getChildAt(i);

      if (v instanceof ImageButton) {
        ((ImageButton) v).getDrawable().setColorFilter(colorFilter);
      }

      if (v instanceof ActionMenuView) {
        for (int j = 0; j < ((ActionMenuView) v).getChildCount(); j++) {
          final View innerView = ((ActionMenuView) v).getChildAt(j);

          if (innerView instanceof ActionMenuItemView) {
            for (int k = 0; k < ((ActionMenuItemView) innerView).getCompoundDrawables().length; k++) {
              if (((ActionMenuItemView) innerView).getCompoundDrawables()[k] != null) {
                // Posting defers the tint to the item view's message queue. Only the index k is
                // passed, so the runnable fetches the drawable again when it runs.
                innerView.post(new TintDrawableRunnable(innerView, k, colorFilter));
              }
            }
          }
        }
      }
    }

    toolbar.setTitleTextColor(color);
    toolbar.setSubtitleTextColor(color);

    // The overflow button is found by this content description. That is why the Activity is
    // needed, for both the string and the window.
    final String overflowDescription = context.getString(R.string.abc_action_menu_overflow_description);
    final ViewGroup decorView = (ViewGroup) context.getWindow().getDecorView();
    final ViewTreeObserver observer = decorView.getViewTreeObserver();
    observer.addOnGlobalLayoutListener(new OverflowIconLayoutListener(decorView, overflowDescription, color));
  }
}
