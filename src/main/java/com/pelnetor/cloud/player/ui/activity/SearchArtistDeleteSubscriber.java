/*
 * Observer for a background deletion started from the search screen. Emitted values are only
 * logged and ignored. Completion posts one DataBaseChangedEvent on the shared bus carrying the
 * position this subscriber was built with, so listeners can update their lists. A failure is only
 * logged, and no event is posted for it.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.ui.fragment.AlbumsFragment;

/**
 * Subscriber for the artist deletion. onCompleted posts a code 4 DataBaseChangedEvent tagged with
 * AlbumsFragment's class name and the removed row's position. The error method passes both
 * toString() and getMessage().
 */
final class SearchArtistDeleteSubscriber implements rx.Observer {
    final SearchLibraryActivity activity;
    final int position;

    SearchArtistDeleteSubscriber(SearchLibraryActivity searchLibraryActivity, int position) {
        this.activity = searchLibraryActivity;
        this.position = position;
    }

    @Override // rx.Observer
    public final void onNext(Object value) {
        timber.log.Timber.e("onNext");
    }

    @Override // rx.Observer
    public final void onCompleted() {
        // Class.toString() yields "class " followed by the fully qualified name, so a listener
        // matching this tag must compare against that same string.
        BusProvider.getBus().post(new DataBaseChangedEvent(4, AlbumsFragment.class.toString(), this.position));
    }

    @Override // rx.Observer
    public final void onError(Throwable error) {
        // Both lines go to the error log, so a failing deletion leaves no trace in the UI.
        timber.log.Timber.e("onError:" + error.toString());
        timber.log.Timber.e("Message error:" + error.getMessage());
    }
}
