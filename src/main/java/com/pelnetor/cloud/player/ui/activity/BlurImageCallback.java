/*
 * Runs when the Picasso load into mImageView ends, whether it succeeded or failed: it points the
 * blurring view at that image, redraws the blur, then builds a palette from its bitmap
 * asynchronously.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.graphics.drawable.BitmapDrawable;

final class BlurImageCallback implements com.squareup.picasso.Callback {
    final BaseDetailActivity activity;

	BlurImageCallback(BaseDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
	    // Sets the blurredView to the blurring view.
		activity.blurringImageView.setBlurredView(activity.mImageView);
	    // Invoke blurring.
	    activity.blurringImageView.invalidate();

	    // The drawable is cast to BitmapDrawable, so mImageView must hold a bitmap drawable even
	    // after a failed load; the result goes to the error-path listener instead of the success
	    // one.
	    android.support.v7.graphics.Palette.from(((BitmapDrawable) activity.mImageView.getDrawable()).getBitmap())
	        .generate(new BlurErrorPaletteListener(BlurImageCallback.this));

	}

	@Override
	public void onSuccess() {
	    // Sets the blurredView to the blurring view.
		activity.blurringImageView.setBlurredView(activity.mImageView);
	    // Invoke blurring.
	    activity.blurringImageView.invalidate();

	    android.support.v7.graphics.Palette.from(((BitmapDrawable) activity.mImageView.getDrawable()).getBitmap())
	        .generate(new BlurSuccessPaletteListener(BlurImageCallback.this));
	}

}
