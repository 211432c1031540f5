/*
 * Finishes a single-track deletion on the main thread. onNext only logs, and onCompleted
 * re-highlights the track PlayerQueue reports as current, then posts DataBaseChangedEvent action 4
 * tagged with SongsFragment's class string and the removed position.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.service.PlayerQueue;

final class DeleteTrackSubscriber implements rx.Observer {

    final SongsFragment fragment;
    final int position;

    DeleteTrackSubscriber(SongsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onNext(Object o) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public final void onCompleted() {
        fragment.highlightTrack(PlayerQueue.getInstance().getCurrentTrack());
        // Listeners compare the class string to skip their own events, so AlbumsFragment reloads
        // on this one.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, SongsFragment.class.toString(), position));
    }

    /**
     * The error is only passed to Timber. The row removed earlier stays removed.
     */
    @Override
    public final void onError(Throwable e) {
        timber.log.Timber.e("onError:" + e.toString());
        timber.log.Timber.e("Message error:" + e.getMessage());
    }
}
