/*
 * Source that appends the activity's queryTracks results to its existing tracks list without
 * clearing it, then emits one null and completes on the subscribing thread.
 */
package com.pelnetor.cloud.player.ui.activity;

import rx.Subscriber;
import rx.Observable;

final class LoadTrackListOnSubscribe implements Observable.OnSubscribe<Object> {
	final BaseDetailActivity activity;

    LoadTrackListOnSubscribe(BaseDetailActivity baseDetailActivity) {
		activity = baseDetailActivity;
	}

	@Override
    public void call(Subscriber<? super Object> subscriber) {
        activity.tracks.addAll(activity.queryTracks());
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

}
