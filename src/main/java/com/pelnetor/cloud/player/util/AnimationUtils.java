/*
 * Fades a view by animating alpha between 0 and 1 over a duration in milliseconds.
 */
package com.pelnetor.cloud.player.util;

import android.animation.ObjectAnimator;
import android.view.View;

public final class AnimationUtils {
  public static void fadeIn(final View view, long duration) {
    ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
    animation.setDuration(duration);
    animation.start();
    // The view is shown right after the animation starts, so it appears at alpha 0.
    view.setVisibility(View.VISIBLE);
  }

  public static void fadeOut(final View view, long duration) {
    ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
    animation.setDuration(duration);
    animation.start();

    // When the fade ends the timer sets the view GONE, so it stops taking layout space.
    new HideViewTimer(duration, view).start();
  }
}
