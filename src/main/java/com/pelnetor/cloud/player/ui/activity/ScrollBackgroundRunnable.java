/*
 * Shifts the list background down by the activity's scroll threshold, so a threshold of 300 moves
 * it 300 pixels.
 */
package com.pelnetor.cloud.player.ui.activity;

final class ScrollBackgroundRunnable implements Runnable {
    final BaseDetailActivity activity;

	ScrollBackgroundRunnable(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		com.nineoldandroids.view.ViewHelper.setTranslationY(activity.mRecyclerViewBackground, activity.scrollThreshold);
	}
}
