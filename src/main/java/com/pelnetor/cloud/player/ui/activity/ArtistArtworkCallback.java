/*
 * Picasso completion callback for the artist detail header image. Both outcomes resume the
 * postponed transition; on failure it first builds a palette asynchronously from the bitmap
 * already shown, which must be a BitmapDrawable or the cast throws, and
 * ArtistPaletteCallbackAdapter applies it.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.graphics.drawable.BitmapDrawable;

final class ArtistArtworkCallback implements com.squareup.picasso.Callback {

    final ArtistDetailActivity activity;

    ArtistArtworkCallback(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

    @Override
    public void onError() {
        android.support.v7.graphics.Palette.from(((BitmapDrawable) activity.mImageView.getDrawable()).getBitmap())
                .generate(new ArtistPaletteCallbackAdapter(this));
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }
}
