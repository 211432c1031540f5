/*
 * Starts the activity's postponed transition once the image load into mImageView ends, whether it
 * succeeded or failed.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.graphics.drawable.BitmapDrawable;

final class ScheduleTransitionCallback implements com.squareup.picasso.Callback {
    final BaseDetailActivity activity;

    ScheduleTransitionCallback(BaseDetailActivity baseDetailActivity) {
		activity = baseDetailActivity;
	}

	/**
	 * On failure a palette is also built from mImageView's current drawable, which must be a
	 * BitmapDrawable, and passed through SchedulePaletteListener to applyPalette.
	 */
	@Override
    public void onError() {
        // Generate the palette from the loaded image.
        android.support.v7.graphics.Palette.from(((BitmapDrawable) activity.mImageView.getDrawable()).getBitmap()).generate(new SchedulePaletteListener(this));

        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

    @Override
    public void onSuccess() {
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

}
