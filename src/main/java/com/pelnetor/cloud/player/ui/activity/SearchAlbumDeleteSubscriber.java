/*
 * Receives the single result of an album delete and tells other parts of the app through the event
 * bus; onNext only writes a log line.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;

/**
 * Subscriber for the album deletion. onCompleted posts a DataBaseChangedEvent with code 4,
 * SearchLibraryActivity's class name and the removed row's position. After an error the search
 * runs again, so the album whose delete failed comes back.
 */
final class SearchAlbumDeleteSubscriber implements rx.Observer {
    final SearchLibraryActivity activity;
    final int position;

    SearchAlbumDeleteSubscriber(SearchLibraryActivity searchLibraryActivity, int position) {
        this.activity = searchLibraryActivity;
        this.position = position;
    }

    @Override // rx.Observer
    public final void onNext(Object value) {
        timber.log.Timber.e("onNext");
    }

    @Override // rx.Observer
    public final void onCompleted() {
        // The class name tags the event's source, and position identifies the search row that was
        // removed.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, SearchLibraryActivity.class.toString(), this.position));
    }

    @Override // rx.Observer
    public final void onError(Throwable error) {
        timber.log.Timber.e("onError:" + error.toString());
        // Runs the search again with the current text to rebuild the result list; the three zeros
        // fill the remaining TextWatcher-style arguments.
        this.activity.onTextChanged(this.activity.tfSearch.getText(), 0, 0, 0);
    }
}
