package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

import rx.Observer;

/**
 * Receives the result of a multi-artist deletion. position is fixed at 0, so the event always
 * carries 0.
 */
final class ArtistsDeleteSubscriber implements Observer {
    final ArtistsFragment fragment;

    final int position;

    ArtistsDeleteSubscriber(ArtistsFragment fragment){
        this.fragment = fragment;
        this.position = 0;
    }

    @Override
    public final void onNext(Object o) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public final void onCompleted() {
        BusProvider.getBus().post(new DataBaseChangedEvent(4, ArtistsFragment.class.toString(), position));
    }

    @Override
    public final void onError(Throwable e) {
        // Failures are logged; with no source every screen, this one included, reloads what is
        // left on the device, so rows removed earlier come back if their tracks remain.
        timber.log.Timber.e("onError:" + e.toString());
        timber.log.Timber.e("Message error:" + e.getMessage());
        BusProvider.getBus().post(new DataBaseChangedEvent(4));
    }
}
