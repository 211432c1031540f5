/*
 * Observer of an artist deletion. On completion it posts a delete event on the shared bus;
 * otherwise it only logs.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.ui.fragment.AlbumsFragment;

import timber.log.Timber;

/**
 * Receives the artist deletion outcome. Only completion changes anything, and errors are just
 * logged.
 */
final class ArtistDetailDeleteSubscriber implements rx.Observer {

    final ArtistDetailActivity activity;

    ArtistDetailDeleteSubscriber(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object t) {
        // The emitted value is null, so nothing is read from it.
        Timber.d("onNext");
    }

    @Override
    public void onCompleted() {
        // The change event is addressed to AlbumsFragment by class name, the same as for album
        // deletion. The 4 and -1 are passed as given.
        BusProvider.getBus().post(new DataBaseChangedEvent(
                4, AlbumsFragment.class.toString(), -1));
    }

    @Override
    public void onError(Throwable e) {
        // Errors are logged only. The user sees no message.
        Timber.d("onError:" + e.toString());
        // A throwable with no message logs "Message error:null".
        Timber.d("Message error:" + e.getMessage());
    }
}
