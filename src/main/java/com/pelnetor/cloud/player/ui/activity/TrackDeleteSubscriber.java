package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

/**
 * onCompleted posts a code 4 DataBaseChangedEvent. It reads sourceName and position from the dialog
 * callback when it runs.
 */
final class TrackDeleteSubscriber implements rx.Observer {
    final TrackDeleteDialogCallback deleteCallback;

    TrackDeleteSubscriber(TrackDeleteDialogCallback trackDeleteDialogCallback) {
        this.deleteCallback = trackDeleteDialogCallback;
    }

    @Override // rx.Observer
    public final void onNext(Object value) {
        timber.log.Timber.e("onNext");
    }

    @Override // rx.Observer
    public final void onCompleted() {
        BusProvider.getBus().post(new DataBaseChangedEvent(4, this.deleteCallback.sourceName, this.deleteCallback.position));
    }

    @Override // rx.Observer
    public final void onError(Throwable error) {
        timber.log.Timber.e("onError:" + error.toString());
        timber.log.Timber.e("Message error:" + error.getMessage());
    }
}
