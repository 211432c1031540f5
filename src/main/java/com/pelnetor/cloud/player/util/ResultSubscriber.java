/*
 * Rx observer that posts a DataBaseChangedEvent when a stream completes; errors and items are only
 * logged, so a failed stream posts no event.
 */
package com.pelnetor.cloud.player.util;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

import timber.log.Timber;
import rx.Observer;

final class ResultSubscriber implements Observer {
    @Override
    public void onCompleted() {
        BusProvider.getBus().post(new DataBaseChangedEvent(0));
    }
    @Override
    public void onError(Throwable e) {
        Timber.d("onError:" + e.toString());
        Timber.d("Message error:" + e.getMessage());
    }
    @Override
    public void onNext(Object next) {
        Timber.d("onNext");
    }
}
