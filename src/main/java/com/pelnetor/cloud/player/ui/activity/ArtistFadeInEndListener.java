/*
 * Animator end hook for the artist header fade-in started by ArtistTransitionListener. When the
 * animation finishes it makes the header's gradient background visible again, after the transition
 * start had hidden it.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ArtistFadeInEndListener extends AnimatorListenerAdapter {

    final ArtistTransitionListener transitionListener;

    ArtistFadeInEndListener(ArtistTransitionListener listener) {
        this.transitionListener = listener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        transitionListener.activity.headerHolder.gradientBackground.setVisibility(View.VISIBLE);
    }
}
