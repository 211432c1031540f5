/*
 * Drives the artist detail screen's entry transition. At the start the header is made transparent,
 * shifted down 50 pixels and its gradient hidden; at the end the list adapter is attached, the
 * shuffle button revealed, the header faded and slid back over 300 ms, and the playing bar
 * animated in.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.transition.Transition;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

final class ArtistTransitionListener implements Transition.TransitionListener {

    final ArtistDetailActivity activity;

    ArtistTransitionListener(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTransitionStart(Transition transition) {
        activity.headerView.setAlpha(0);
        activity.headerView.setTranslationY(50);
        activity.headerHolder.gradientBackground.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        // The adapter is attached only when the transition ends, so the list stays empty while the
        // transition runs.
        activity.recyclerView.setAdapter(activity.headerAdapter);
        ArtistDetailActivity.revealView(activity.btnShuffle, true);
        // ArtistFadeInEndListener shows the gradient hidden at the start once this fade-in ends.
        activity.headerView.animate().alpha(1).translationY(0).setDuration(300)
                .setListener(new ArtistFadeInEndListener(this))
                .setInterpolator(new AccelerateInterpolator())
                .start();
        // A 300 ms start delay matches the header's 300 ms duration, so the playing bar starts
        // moving as the header finishes.
        activity.playingBarLayout.animate().alpha(1).translationY(0).setDuration(300).setStartDelay(300)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    @Override
    public void onTransitionCancel(Transition transition) {

    }

    @Override
    public void onTransitionPause(Transition transition) {

    }

    @Override
    public void onTransitionResume(Transition transition) {

    }
}
