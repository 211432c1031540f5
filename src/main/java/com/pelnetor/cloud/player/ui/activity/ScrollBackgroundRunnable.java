package com.pelnetor.cloud.player.ui.activity;

/**
 * When run, applies the activity's scrollThreshold value to the list background view.
 */
final class ScrollBackgroundRunnable implements Runnable {
    final BaseDetailActivity activity;

	ScrollBackgroundRunnable(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		com.d.c.a_2.e(activity.mRecyclerViewBackground, activity.scrollThreshold);
	}
}
