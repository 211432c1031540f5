package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.service.PlayerQueue;

/**
 * Receives the result of DeleteTrackAction for one deleted track.
 */
final class DeleteTrackSubscriber implements rx.j {

    final SongsFragment fragment;
    final int position;

    DeleteTrackSubscriber(SongsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void a(Object o) {
        b.a.a_2.d("onNext");
    }

    @Override
    public final void a() {
        // Refreshes the fragment from the queue's current track. It then posts action 4, tagged
        // with SongsFragment's class name so receivers can tell who sent it.
        SongsFragment.updatePlayingTrack(fragment, PlayerQueue.getInstance().getCurrentTrack());
        BusProvider.getInstance().post(new DataBaseChangedEvent(4, SongsFragment.class.toString(), position));
    }

    /**
     * The error is only passed to d. The row removed earlier stays removed.
     */
    @Override
    public final void a(Throwable e) {
        b.a.a_2.d("onError:" + e.toString());
        b.a.a_2.d("Message error:" + e.getMessage());
    }
}
