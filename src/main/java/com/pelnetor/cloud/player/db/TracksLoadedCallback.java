/*
 * Receives the tracks OnlineTrackLoader read, on the activity's UI thread.
 */
package com.pelnetor.cloud.player.db;

import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

public interface TracksLoadedCallback {
    
    void onTracksLoaded(List<MTrack> tracks);
}
