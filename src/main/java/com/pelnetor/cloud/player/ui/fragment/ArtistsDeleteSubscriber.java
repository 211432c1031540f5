package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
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
        b.a.a_2.d("onNext");
    }

    @Override
    public final void onCompleted() {
        RefWatcherHolder.getWatcher().c(new DataBaseChangedEvent(4, ArtistsFragment.class.toString(), position));
    }

    @Override
    public final void onError(Throwable e) {
        // Failures are only logged, and rows removed earlier are not restored.
        b.a.a_2.d("onError:" + e.toString());
        b.a.a_2.d("Message error:" + e.getMessage());
    }
}
