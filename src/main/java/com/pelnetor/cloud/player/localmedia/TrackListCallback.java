/*
 * Receives a loaded track list; the load threads call it on the UI thread.
 */
package com.pelnetor.cloud.player.localmedia;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.List;

public interface TrackListCallback {
    void onTracksLoaded(List<MLocalTrack> tracks);
}
