/*
 * Drives the album detail screen's entry animation around a framework Transition. At the start it
 * hides the header and its gradient. At the end it attaches the header adapter, reveals the
 * shuffle button, and fades the header and then the playing bar back in. Pause, resume and cancel
 * do nothing.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class AlbumDetailTransitionListener implements Transition.TransitionListener {
    final AlbumDetailActivity activity;

    AlbumDetailTransitionListener(AlbumDetailActivity albumDetailActivity) {
        this.activity = albumDetailActivity;
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionStart(Transition transition) {
        this.activity.headerView.setAlpha(0.0f);
        // The header starts fully transparent and 50 pixels lower, so the end animation slides it
        // up into place.
        this.activity.headerView.setTranslationY(50.0f);
        this.activity.headerHolder.gradientBackground.setVisibility(View.INVISIBLE);
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionEnd(Transition transition) {
        // The header adapter is attached only once the transition has finished.
        this.activity.recyclerView.setAdapter(this.activity.headerAdapter);
        AlbumDetailActivity.revealView(this.activity.btnShuffle, true);
        // GradientFadeInListener gets this listener and is called around the 300 ms header
        // animation.
        this.activity.headerView.animate().alpha(1.0f).translationY(0.0f).setDuration(300).setListener(new GradientFadeInListener(this)).setInterpolator(new AccelerateInterpolator()).start();
        // The 300 ms start delay makes the playing bar's fade begin as the header animation
        // finishes.
        this.activity.playingBarLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(300).setStartDelay(300).setInterpolator(new AccelerateInterpolator()).start();
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionCancel(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionPause(Transition transition) {
    }

    @Override // android.transition.Transition.TransitionListener
    public final void onTransitionResume(Transition transition) {
    }
}
