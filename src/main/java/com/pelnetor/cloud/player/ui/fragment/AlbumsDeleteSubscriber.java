/*
 * Receives the result of a multi-album track deletion on the main thread. Completion posts a
 * database-changed event tagged with the albums screen and redraws the grid; an error is logged
 * and followed by an untagged event.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

import rx.Observer;

final class AlbumsDeleteSubscriber implements Observer {
    final AlbumsFragment fragment;

    final int position;

    AlbumsDeleteSubscriber(AlbumsFragment fragment){
        this.fragment = fragment;
        // No single row applies to a multi-album delete, so events from this class always carry 0.
        this.position = 0;
    }

    @Override
    public final void onNext(Object o) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public final void onCompleted() {
        BusProvider.getBus().post(new DataBaseChangedEvent(4, AlbumsFragment.class.toString(), position));
        fragment.gridAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(Throwable e) {
        timber.log.Timber.e("onError:" + e.toString());
        timber.log.Timber.e("Message error:" + e.getMessage());
        // With no source every screen, this one included, reloads what is left on the device.
        BusProvider.getBus().post(new DataBaseChangedEvent(4));
    }
}
