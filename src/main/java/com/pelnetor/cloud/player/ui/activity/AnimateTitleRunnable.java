/*
 * Places the title view at the activity's scroll threshold and enlarges it by 1.3 through
 * nineoldandroids ViewHelper.
 */
package com.pelnetor.cloud.player.ui.activity;

final class AnimateTitleRunnable implements Runnable {
    final BaseDetailActivity activity;

	AnimateTitleRunnable(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// With scrollThreshold 300 and a 50 px title, the translation is 300 - 65 = 235, so the
		// title scaled by 1.3 from its top-left pivot ends exactly at the threshold.
		com.nineoldandroids.view.ViewHelper.setTranslationY(activity.mTitleView, (int) (activity.scrollThreshold - activity.mTitleView.getHeight() * 1.3f));

		com.nineoldandroids.view.ViewHelper.setPivotY(activity.mTitleView, 0.0f);
		com.nineoldandroids.view.ViewHelper.setPivotX(activity.mTitleView, 0.0f);

		com.nineoldandroids.view.ViewHelper.setScaleX(activity.mTitleView, 1.3f);
		com.nineoldandroids.view.ViewHelper.setScaleY(activity.mTitleView, 1.3f);
	}
}
