/*
 * RxJava source that deletes one track through MediaActions.deleteTracksByIds, passing its id as a
 * one-element string array. It then emits a single null item and completes. The activity and track
 * come from TrackDeleteDialogCallback.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.util.MediaActions;

import rx.Observable;
import rx.Subscriber;

final class TrackDeleteOnSubscribe implements Observable.OnSubscribe<Object> {
    final TrackDeleteDialogCallback deleteCallback;

    TrackDeleteOnSubscribe(TrackDeleteDialogCallback trackDeleteDialogCallback) {
        this.deleteCallback = trackDeleteDialogCallback;
    }

    @Override
    public final void call(Subscriber<? super Object> subscriber) {
        MediaActions.deleteTracksByIds(this.deleteCallback.activity, new String[]{String.valueOf(this.deleteCallback.track.id)});
        subscriber.onNext(null);
        subscriber.onCompleted();
    }
}
