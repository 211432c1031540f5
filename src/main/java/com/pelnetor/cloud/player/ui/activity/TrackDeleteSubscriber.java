package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.RefWatcherHolder;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

/**
 * a() posts a code 4 DataBaseChangedEvent. It reads sourceName and position from the dialog
 * callback when it runs.
 */
final class TrackDeleteSubscriber implements rx.j {
    final TrackDeleteDialogCallback deleteCallback;

    TrackDeleteSubscriber(TrackDeleteDialogCallback trackDeleteDialogCallback) {
        this.deleteCallback = trackDeleteDialogCallback;
    }

    @Override // rx.j
    public final void a(Object value) {
        b.a.a_2.d("onNext");
    }

    @Override // rx.j
    public final void a() {
        RefWatcherHolder.getWatcher().post(new DataBaseChangedEvent(4, this.deleteCallback.sourceName, this.deleteCallback.position));
    }

    @Override // rx.j
    public final void a(Throwable error) {
        b.a.a_2.d("onError:" + error.toString());
        b.a.a_2.d("Message error:" + error.getMessage());
    }
}
