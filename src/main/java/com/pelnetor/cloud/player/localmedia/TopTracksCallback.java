/*
 * Runnable run on the UI thread; it passes the top-tracks list loaded by TopTracksLoadThread to
 * that thread's callback.
 */
package com.pelnetor.cloud.player.localmedia;

import java.util.List;

final class TopTracksCallback implements Runnable
{
    final TopTracksLoadThread loader;
    final List tracks;

    TopTracksCallback(TopTracksLoadThread topTracksLoadThread, List list)
    {
        loader = topTracksLoadThread;
        tracks = list;
    }

    @Override
    public final void run()
    {
        loader.callback.onTracksLoaded(tracks);
    }
}
