/*
 * Receives the result of a single-artist track deletion on the main thread. Completion only posts
 * a database-changed event tagged with ArtistsFragment's class string, and errors are logged.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

import rx.Observer;

final class ArtistDeleteSubscriber implements Observer {
    final ArtistsFragment fragment;

    final int position;

    ArtistDeleteSubscriber(ArtistsFragment fragment, int position){
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onNext(Object o) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public final void onCompleted() {
        // ArtistsFragment skips events carrying its own class string, so its list is not reloaded;
        // the confirm listener has already trimmed it.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, ArtistsFragment.class.toString(), position));
    }

    @Override
    public final void onError(Throwable e) {
        timber.log.Timber.e("onError:" + e.toString());
        timber.log.Timber.e("Message error:" + e.getMessage());
    }
}
