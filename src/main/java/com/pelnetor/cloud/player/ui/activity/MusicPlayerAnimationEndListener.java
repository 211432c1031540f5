package com.pelnetor.cloud.player.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs access$4500 on the activity when the animation ends, including when it ends by being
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
        MusicPlayerActivity.access$4500(this.activity);
    }
}
