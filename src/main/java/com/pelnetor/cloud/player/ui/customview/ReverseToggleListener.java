package com.pelnetor.cloud.player.ui.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Flips the reversed flag of the PauseDrawable when the animation ends.
 */
final class ReverseToggleListener extends AnimatorListenerAdapter {
    final PauseDrawable drawable;
    ReverseToggleListener(PauseDrawable drawable) {
        this.drawable = drawable;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Runs on every animation end, cancelled ones included, so each run flips the rotation
        // direction once.
        drawable.reversed = !drawable.reversed;
    }
}
