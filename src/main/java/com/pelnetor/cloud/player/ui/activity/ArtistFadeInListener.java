package com.pelnetor.cloud.player.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the artist activity when the header animation has ended.
 */
final class ArtistFadeInListener extends AnimatorListenerAdapter {

    final ArtistDetailActivity activity;

    ArtistFadeInListener(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.onHeaderAnimationEnd();
    }
}
