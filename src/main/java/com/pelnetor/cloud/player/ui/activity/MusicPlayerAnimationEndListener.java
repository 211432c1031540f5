package com.pelnetor.cloud.player.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs hideFavoriteViews on the activity when the animation ends, including when it ends by being
 * cancelled.
 */
final class MusicPlayerAnimationEndListener
extends AnimatorListenerAdapter {
    final MusicPlayerActivity activity;

    MusicPlayerAnimationEndListener(MusicPlayerActivity musicPlayerActivity) {
        this.activity = musicPlayerActivity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.activity.hideFavoriteViews();
    }
}
