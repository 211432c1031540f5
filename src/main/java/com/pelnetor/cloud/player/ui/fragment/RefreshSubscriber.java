package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

/**
 * Posts action 4, tagged as SongsFragment, with position fixed at 0. Unlike DeleteTrackSubscriber,
 * it does not touch the playing track.
 */
final class RefreshSubscriber implements rx.j {

    final SongsFragment fragment;
    final int position;

    RefreshSubscriber(SongsFragment fragment) {
        this.fragment = fragment;
        this.position = 0;
    }

    @Override
    public final void a(Object o) {
        b.a.a_2.d("onNext");
    }

    @Override
    public final void a() {
        BusProvider.getInstance().post(new DataBaseChangedEvent(4, SongsFragment.class.toString(), position));
    }

    @Override
    public final void a(Throwable e) {
        b.a.a_2.d("onError:" + e.toString());
        b.a.a_2.d("Message error:" + e.getMessage());
    }
}
