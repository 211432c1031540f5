/*
 * Receives the result of a single-album track deletion on the main thread. Completion broadcasts a
 * database-changed event tagged with the albums screen and the position, then redraws the grid;
 * errors are only logged.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

import rx.Observer;

final class AlbumDeleteSubscriber implements Observer {

    final AlbumsFragment fragment;

    final int position;

    AlbumDeleteSubscriber(AlbumsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onNext(Object o) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public final void onCompleted() {
        // The event is tagged with AlbumsFragment's class string, so a screen that compares this
        // tag with its own class can skip reloading.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, AlbumsFragment.class.toString(), position));
        fragment.gridAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(Throwable e) {
        timber.log.Timber.e("onError:" + e.toString());
        timber.log.Timber.e("Message error:" + e.getMessage());
    }
}
