/*
 * Loads one notification artwork through Picasso and passes it to NotificationHelper only while it
 * is still the helper's current target.
 */
package com.pelnetor.cloud.player.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.pelnetor.cloud.player.image.PicassoProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Loads one artwork for the notification. A result that arrives after the track changed is
 * dropped.
 */
final class NotificationArtworkTarget implements Target, Runnable {
    final NotificationHelper helper;
    final Context context;
    final Uri uri;

    NotificationArtworkTarget(NotificationHelper helper, Context context, Uri uri) {
        this.helper = helper;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Runs on the main thread through the helper's handler; Picasso keeps targets weakly, so
        // the helper's artworkTarget reference keeps this alive until the load ends.
        PicassoProvider.getPicasso(context).load(uri).into(this);
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Compared by identity: a newer loadArtwork or setArtwork(null) replaces the field, and
        // this result is then dropped.
        if (helper.artworkTarget == this) {
            helper.setArtwork(bitmap);
        }
    }

    /**
     * On failure the notification keeps whatever artwork it had.
     */
    @Override
    public final void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
