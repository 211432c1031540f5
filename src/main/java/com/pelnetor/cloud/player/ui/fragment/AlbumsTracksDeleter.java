/*
 * Deletes a track list collected beforehand when subscribed, then signals one null item and
 * completion. Unlike the single-album deleter, it runs no query of its own.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.util.MediaActions;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class AlbumsTracksDeleter implements Observable.OnSubscribe<Object> {
    final AlbumsFragment fragment;

    final List tracks;

    final int position;

    AlbumsTracksDeleter(AlbumsFragment fragment, List tracks) {
        this.fragment = fragment;
        this.tracks = tracks;
        this.position = 0;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        MediaActions.deleteTracks(fragment.getActivity(), this.tracks);
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
