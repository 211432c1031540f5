package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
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
        // On completion the change event carries the source name and the row's index; after an error
        // it names no source, so the screens reload the tracks that are left.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, owner.sourceName, owner.position));
    }

    @Override
    public void onError(Throwable e) {
        timber.log.Timber.e("onError:"+e.toString());
        timber.log.Timber.e("Message error:"+e.getMessage());
        BusProvider.getBus().post(new DataBaseChangedEvent(4));
    }

}
