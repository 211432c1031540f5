package com.pelnetor.cloud.player.ui.activity;

import android.graphics.drawable.BitmapDrawable;

/**
 * Either outcome resumes the postponed transition. Only the second method also extracts a palette.
 */
final class ArtistArtworkCallback implements com.squareup.b.m {

    final ArtistDetailActivity activity;

    ArtistArtworkCallback(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

    @Override
    public void b() {
        // The cast requires mImageView to hold a BitmapDrawable. The palette is delivered to
        // ArtistPaletteCallbackAdapter.
        android.support.v7.c.d.a(((BitmapDrawable) activity.mImageView.getDrawable()).getBitmap())
                .a(new ArtistPaletteCallbackAdapter(this));
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }
}
