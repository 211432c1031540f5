/*
 * Runnable that, on the UI thread, passes the loaded list to the callback held by the
 * OnlineTrackLoader that created it.
 */
package com.pelnetor.cloud.player.db;

import java.util.List;

final class TracksLoadedNotifier implements Runnable {
    
    final OnlineTrackLoader loader;
    final List tracks;
    
    TracksLoadedNotifier(OnlineTrackLoader loader, List tracks) {
        this.loader = loader;
        this.tracks = tracks;
    }
    
    @Override
    public void run() {
        loader.callback.onTracksLoaded(tracks);
    }
}
