/*
 * Background thread that resolves the stored top tracks against MediaStore and posts the resulting
 * list to the activity's UI thread for delivery to the callback.
 */
package com.pelnetor.cloud.player.localmedia;

import android.app.Activity;

public final class TopTracksLoadThread extends Thread{
    final TrackListCallback callback;
     final Activity activity;

    public TopTracksLoadThread(Activity activity, TrackListCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new TopTracksCallback(this, HistoryTrackLoader.loadTopTracks(activity)));
    }
}
