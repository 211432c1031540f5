package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

final class RemoveTrackSubscriber implements rx.j {
    final RemoveTrackDialogCallback owner;

    RemoveTrackSubscriber(RemoveTrackDialogCallback dialogCallback) {
        owner = dialogCallback;
    }

    @Override
    public void a(Object arg0) {
        b.a.a_2.d("onNext");
    }

    @Override
    public void a() {
        // The change event goes out only on completion, with the removed track's path and index;
        // an error only logs.
        RefWatcherHolder.getWatcher().c(new DataBaseChangedEvent(4, owner.trackPath, owner.position));
    }

    @Override
    public void a(Throwable e) {
        b.a.a_2.d("onError:"+e.toString());
        b.a.a_2.d("Message error:"+e.getMessage());
    }

}
