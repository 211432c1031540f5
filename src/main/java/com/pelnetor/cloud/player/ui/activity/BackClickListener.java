/*
 * Routes a click on the attached view to the activity's onBackPressed, so it behaves like the
 * system back key.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final BaseDetailActivity activity;

	BackClickListener(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		this.activity.onBackPressed();
	}
}
