/*
 * Background thread that reads one playlist's OnlineTrack rows, rebuilds each as an MTrack from
 * its json with Gson, and hands the list to the UI thread through TracksLoadedNotifier, which
 * calls the stored callback.
 */
package com.pelnetor.cloud.player.db;

import android.app.Activity;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.pelnetor.cloud.player.db.model.OnlineTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.ArrayList;
import java.util.List;

final class OnlineTrackLoader extends Thread {
    
    final long playlistId;
    final Activity activity;
    final TracksLoadedCallback callback;
    
    OnlineTrackLoader(final long playlistId, Activity activity, TracksLoadedCallback callback) {
        this.playlistId = playlistId;
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        final List<MTrack> list = new ArrayList<MTrack>();
        final Gson g = new Gson();
        for (OnlineTrack track : new Select().from(OnlineTrack.class)
            .where("playlist_id = ?", playlistId).<OnlineTrack>execute()) {
            final MTrack t = g.fromJson(track.json, MTrack.class);
            t.onlineTrackId = track.getId();
            list.add(t);
        }
        // The callback runs on the activity's main thread, not this one; an empty playlist still
        // delivers an empty list.
        activity.runOnUiThread(new TracksLoadedNotifier(this, list));
        
    }
}
