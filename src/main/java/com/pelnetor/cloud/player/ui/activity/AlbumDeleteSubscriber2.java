package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.ui.fragment.AlbumsFragment;

import logging.log.Logger;

/**
 * Receives the album deletion outcome. Only completion changes anything, and errors are just
 * logged.
 */
final class AlbumDeleteSubscriber2 implements rx.j {

    final AlbumDetailActivity activity;

    AlbumDeleteSubscriber2(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object t) {
        Logger.d("onNext");
    }

    @Override
    public void a() {
        // Announces the database change to the albums list. The 4 and -1 are passed as given.
        RefWatcherHolder.getWatcher().c(new DataBaseChangedEvent(
                4, AlbumsFragment.class.toString(), -1));
    }

    @Override
    public void a(Throwable e) {
        // Errors are logged only. The user sees no message.
        Logger.d("onError:" + e.toString());
        Logger.d("Message error:" + e.getMessage());
    }
}
