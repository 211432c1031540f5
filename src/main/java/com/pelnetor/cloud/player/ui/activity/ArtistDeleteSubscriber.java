package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.ui.fragment.AlbumsFragment;

/**
 * Subscriber for the artist deletion. a() posts a code 4 DataBaseChangedEvent tagged with
 * AlbumsFragment's class name and the removed row's position. The error method passes both
 * toString() and getMessage().
 */
final class ArtistDeleteSubscriber implements rx.j {
    final SearchLibraryActivity activity;
    final int position;

    ArtistDeleteSubscriber(SearchLibraryActivity searchLibraryActivity, int position) {
        this.activity = searchLibraryActivity;
        this.position = position;
    }

    @Override // rx.j
    public final void a(Object value) {
        b.a.a_2.d("onNext");
    }

    @Override // rx.j
    public final void a() {
        RefWatcherHolder.getWatcher().post(new DataBaseChangedEvent(4, AlbumsFragment.class.toString(), this.position));
    }

    @Override // rx.j
    public final void a(Throwable error) {
        b.a.a_2.d("onError:" + error.toString());
        b.a.a_2.d("Message error:" + error.getMessage());
    }
}
