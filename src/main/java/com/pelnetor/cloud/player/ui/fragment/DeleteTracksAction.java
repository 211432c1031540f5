/*
 * Deletes a list of tracks on subscription through MediaActions.deleteTracks, then emits one null
 * item and completes; the subscriber's scheduler decides which thread the deletion runs on.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.util.MediaActions;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class DeleteTracksAction implements Observable.OnSubscribe<Object> {

    final SongsFragment fragment;
    final List tracks;
    final int position;

    DeleteTracksAction(SongsFragment fragment, List tracks) {
        this.fragment = fragment;
        this.tracks = tracks;
        this.position = 0;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        MediaActions.deleteTracks(fragment.getActivity(), tracks);
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
