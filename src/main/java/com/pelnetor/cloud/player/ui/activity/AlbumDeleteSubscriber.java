package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

/**
 * Subscriber for the album deletion. a() posts a DataBaseChangedEvent with code 4,
 * SearchLibraryActivity's class name and the removed row's position. After an error the search
 * runs again, so the album whose delete failed comes back.
 */
final class AlbumDeleteSubscriber implements rx.Observer {
    final SearchLibraryActivity activity;
    final int position;

    AlbumDeleteSubscriber(SearchLibraryActivity searchLibraryActivity, int position) {
        this.activity = searchLibraryActivity;
        this.position = position;
    }

    @Override // rx.j
    public final void onNext(Object value) {
        timber.log.Timber.e("onNext");
    }

    @Override // rx.j
    public final void onCompleted() {
        BusProvider.getBus().post(new DataBaseChangedEvent(4, SearchLibraryActivity.class.toString(), this.position));
    }

    @Override // rx.j
    public final void onError(Throwable error) {
        timber.log.Timber.e("onError:" + error.toString());
        this.activity.onTextChanged(this.activity.tfSearch.getText(), 0, 0, 0);
    }
}
