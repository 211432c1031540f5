package com.pelnetor.cloud.player.localmedia;

import rx.Subscriber;
import rx.h_2;

final class LocalTracksOnSubscribe
    implements h_2
{

    final LocalTrackLoader loader;

    LocalTracksOnSubscribe(LocalTrackLoader localtrackloader)
    {
        loader = localtrackloader;
    }

    /**
     * Runs queryAllTracks anew for each subscription and passes that list to the subscriber.
     */
    @Override
    public final void call(Object obj)
    {
        obj = (Subscriber)obj;
        ((Subscriber) (obj)).a(LocalTrackLoader.queryAllTracks(loader.context));
        ((Subscriber) (obj)).a();
    }
}
