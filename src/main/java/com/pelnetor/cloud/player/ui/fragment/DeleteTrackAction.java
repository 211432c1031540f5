/*
 * Deletes one track on subscription by passing its id, as a one-element string array, to
 * MediaActions.deleteTracksByIds, then emits a single null item and completes.
 * DeleteTrackDialogCallback subscribes it on the io scheduler, so the deletion runs off the main
 * thread.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.util.MediaActions;

import rx.Observable;
import rx.Subscriber;

final class DeleteTrackAction implements Observable.OnSubscribe<Object> {

    final SongsFragment fragment;
    final MLocalTrack track;
    final int position;

    DeleteTrackAction(SongsFragment fragment, MLocalTrack track, int position) {
        this.fragment = fragment;
        this.track = track;
        this.position = position;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        // If deleteTracksByIds throws, the two subscriber calls after it are never reached.
        MediaActions.deleteTracksByIds(fragment.getActivity(), new String[]{String.valueOf(track.id)});
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
