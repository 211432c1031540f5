package com.pelnetor.cloud.player.ui.activity;

import android.graphics.drawable.BitmapDrawable;

final class ScheduleTransitionCallback implements com.squareup.b.m {
    final BaseDetailActivity activity;

    ScheduleTransitionCallback(BaseDetailActivity baseDetailActivity) {
		activity = baseDetailActivity;
	}

	@Override
    public void b() {
        // Generate the palette from the loaded image.
        android.support.v7.c.d.a(((BitmapDrawable) activity.mImageView.getDrawable()).getBitmap()).a(new SchedulePaletteListener(this));

        // Both callbacks schedule the postponed transition, so it starts whether or not a palette
        // is built.
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

    @Override
    public void a() {
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

}
