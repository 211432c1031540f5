/*
 * Emits the full MediaStore track list as one item and then completes, using the context held by
 * the owning LocalTrackLoader; the thread it runs on is set by CursorLoader's subscribeOn.
 */
package com.pelnetor.cloud.player.localmedia;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.List;

import rx.Subscriber;
import rx.Observable;

final class LocalTracksOnSubscribe
    implements Observable.OnSubscribe<List<MLocalTrack>>
{

    final LocalTrackLoader loader;

    LocalTracksOnSubscribe(LocalTrackLoader localtrackloader)
    {
        loader = localtrackloader;
    }

    @Override
    public final void call(Subscriber<? super List<MLocalTrack>> subscriber)
    {
        subscriber.onNext(LocalTrackLoader.queryAllTracks(loader.context));
        subscriber.onCompleted();
    }
}
