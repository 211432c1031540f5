/*
 * Animator end hook created by AlbumDetailTransitionListener. When its animation finishes it makes
 * the header gradient background of that listener's album detail activity visible.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GradientFadeInListener extends AnimatorListenerAdapter {

    final AlbumDetailTransitionListener parent;

    GradientFadeInListener(AlbumDetailTransitionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        parent.activity.headerHolder.gradientBackground.setVisibility(View.VISIBLE);
    }
}
