/*
 * Animator listener that closes the album detail screen once its exit animation reports its end.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AlbumExitAnimationListener extends AnimatorListenerAdapter {
	final AlbumDetailActivity activity;

	AlbumExitAnimationListener(AlbumDetailActivity albumDetailActivity) {
		activity = albumDetailActivity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// The adapter's own end handling runs first, and only then does the screen close.
		super.onAnimationEnd(animation);
		// The screen is finished only after the animation ends, through the activity's static helper.
		AlbumDetailActivity.finishAfterAnimation(activity);
	}
}
