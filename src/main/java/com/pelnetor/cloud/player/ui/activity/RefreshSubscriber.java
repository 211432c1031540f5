/*
 * Observer for the track-list load: it ignores the emitted value and, on completion, runs the
 * tracks-loaded hook, refreshes the list and rebuilds the header.
 */
package com.pelnetor.cloud.player.ui.activity;

final class RefreshSubscriber implements rx.Observer {
    final BaseDetailActivity activity;

    RefreshSubscriber(BaseDetailActivity baseDetailActivity) {
        activity = baseDetailActivity;
    }

    @Override
    public void onNext(Object arg0) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public void onCompleted() {
        activity.onTracksLoaded(activity.tracks);
        BaseDetailActivity.refreshList(activity);
        activity.setupHeader();
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged, so the list and header keep their previous state.
        timber.log.Timber.e("onError:"+e.toString());
        timber.log.Timber.e("Message error:"+e.getMessage());
    }

}
