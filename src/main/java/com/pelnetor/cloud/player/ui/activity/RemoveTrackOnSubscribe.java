/*
 * Deletes the owner's single track through MediaActions by passing its id as a one-element string
 * array, then emits one null and completes on whichever thread subscribes.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.util.MediaActions;

import rx.Subscriber;
import rx.Observable;

final class RemoveTrackOnSubscribe implements Observable.OnSubscribe<Object> {
    final RemoveTrackDialogCallback owner;

    RemoveTrackOnSubscribe(RemoveTrackDialogCallback dialogCallback) {
        owner = dialogCallback;
    }

    @Override
    public void call(Subscriber<? super Object> subscriber) {
        MediaActions.deleteTracksByIds(owner.activity, new String[]{String.valueOf(owner.track.id)});
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

}
