package com.pelnetor.cloud.player.localmedia;

import rx.Subscriber;
import rx.Observable;

final class LocalTracksOnSubscribe
    implements Observable.OnSubscribe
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
        ((Subscriber) (obj)).onNext(LocalTrackLoader.queryAllTracks(loader.context));
        ((Subscriber) (obj)).onCompleted();
    }
}
