package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class RemoveTrackSubscriber implements rx.Observer {
    final RemoveTrackDialogCallback owner;

    RemoveTrackSubscriber(RemoveTrackDialogCallback dialogCallback) {
        owner = dialogCallback;
    }

    @Override
    public void onNext(Object arg0) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public void onCompleted() {
        // The change event goes out only on completion, with the removed track's path and index;
        // an error only logs.
        RefWatcherHolder.getWatcher().post(new DataBaseChangedEvent(4, owner.trackPath, owner.position));
    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e("onError:"+e.toString());
        timber.log.Timber.e("Message error:"+e.getMessage());
    }

}
