/*
 * Source for the bulk deletion: on subscription it deletes the given tracks through MediaActions
 * on whatever thread subscribes, then emits one null and completes.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.util.MediaActions;

import java.util.List;

import rx.Subscriber;
import rx.Observable;

final class DeleteTracksOnSubscribe implements Observable.OnSubscribe<Object> {
	final BaseDetailActivity activity;
    final List tracks;
	final int defaultValue;
    
    DeleteTracksOnSubscribe(BaseDetailActivity baseDetailActivity, List tracks) {
		activity = baseDetailActivity;
		this.tracks = tracks;
		defaultValue = 0;
	}

	@Override
    public void call(Subscriber<? super Object> subscriber) {
        MediaActions.deleteTracks(activity, tracks);
        // The null value only signals that the delete returned; DataChangedSubscriber acts in
        // onCompleted.
        subscriber.onNext(null);
        subscriber.onCompleted();
    }

}
