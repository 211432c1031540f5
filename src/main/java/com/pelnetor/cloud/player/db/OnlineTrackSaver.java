/*
 * Thread that writes a list of tracks into one online playlist, one OnlineTrack row per track
 * holding its id and its toString text as json, then posts a DataBaseChangedEvent on the UI thread
 * through SaveCompleteNotifier. Nothing runs until the caller calls start.
 */
package com.pelnetor.cloud.player.db;

import android.app.Activity;

import com.pelnetor.cloud.player.db.model.OnlineTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

public final class OnlineTrackSaver extends Thread {

    final List<MTrack> tracks;
    final long playlistId;
    final Activity activity;
    
    public OnlineTrackSaver(List<MTrack> tracks, long playlistId, Activity activity) {
        this.tracks = tracks;
        this.playlistId = playlistId;
        this.activity = activity;
    }
    
    @Override
    public void run() {
        for (MTrack track : tracks) {
            final OnlineTrack onlineTrack = new OnlineTrack();
            onlineTrack.playlistId = playlistId;
            onlineTrack.trackId = track.id;
            onlineTrack.json = track.toString();
            onlineTrack.save();
        }
        activity.runOnUiThread(new SaveCompleteNotifier(this));
    }
}
