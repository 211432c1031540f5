/*
 * Reacts to the end of a track deletion by posting a DataBaseChangedEvent on the bus. Emitted
 * items and errors are only logged, so a failed deletion posts no event.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

/**
 * Posts action 4, tagged as SongsFragment, with position fixed at 0. Unlike DeleteTrackSubscriber,
 * it does not touch the playing track.
 */
final class DeleteTracksSubscriber implements rx.Observer {

    final SongsFragment fragment;
    final int position;

    DeleteTracksSubscriber(SongsFragment fragment) {
        this.fragment = fragment;
        this.position = 0;
    }

    @Override
    public final void onNext(Object o) {
        timber.log.Timber.e("onNext");
    }

    @Override
    public final void onCompleted() {
        // The tag is Class.toString(), which puts "class " before the full name; receivers must
        // compare against the same form.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, SongsFragment.class.toString(), position));
    }

    @Override
    public final void onError(Throwable e) {
        timber.log.Timber.e("onError:" + e.toString());
        timber.log.Timber.e("Message error:" + e.getMessage());
    }
}
