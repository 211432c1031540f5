/*
 * Deletes the given tracks on whatever thread subscribes, then emits a single null item and
 * completes, so the subscriber hears once that the work is done.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.util.MediaActions;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Deletes the tracks of the selected artists, already loaded by the fragment.
 */
final class ArtistsTracksDeleter implements Observable.OnSubscribe<Object> {
    final ArtistsFragment fragment;
    final List tracks;

    ArtistsTracksDeleter(ArtistsFragment fragment, List tracks) {
        this.fragment = fragment;
        this.tracks = tracks;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        // Runs synchronously; the emission below happens only after it returns.
        MediaActions.deleteTracks(fragment.getActivity(), tracks);
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
