/*
 * Calls back into ArtistDetailActivity when the exit animation ends, which finishes the screen.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the artist activity when the exit animation has ended.
 */
final class ArtistExitAnimationListener extends AnimatorListenerAdapter {

    final ArtistDetailActivity activity;

    ArtistExitAnimationListener(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This also runs when the animation is cancelled, because Android calls onAnimationEnd
        // after onAnimationCancel.
        activity.onExitAnimationEnd();
    }
}
