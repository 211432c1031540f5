/*
 * Runnable posted to the UI thread; it hands the recent-tracks list, loaded off the UI thread, to
 * the load thread's TrackListCallback.
 */
package com.pelnetor.cloud.player.localmedia;

import java.util.List;

final class RecentTracksCallback implements Runnable
{
    final RecentTracksLoadThread loader;
    final List tracks;

    RecentTracksCallback(RecentTracksLoadThread recentTracksLoadThread, List list)
    {
        loader = recentTracksLoadThread;
        tracks = list;
    }

    @Override
    public final void run()
    {
        loader.callback.onTracksLoaded(tracks);
    }
}
