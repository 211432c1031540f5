package com.pelnetor.cloud.player.ui.activity;

import timber.log.Timber;

import rx.Observer;

/**
 * Observer for one search run. query holds the text the run was started with.
 */
final class SearchSubscriber
implements Observer {
    final SearchLibraryActivity activity;
    final String query;

    SearchSubscriber(SearchLibraryActivity searchLibraryActivity, String query) {
        this.activity = searchLibraryActivity;
        this.query = query;
    }

    @Override
    public final void onNext(Object object) {
        Timber.e("onNext");
    }

    @Override
    public final void onCompleted() {
        // results are shown only if the search text has not changed meanwhile
        if (this.query.equals(this.activity.tfSearch.getText().toString())) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // Errors go only to Timber.e, and the list is not refreshed after an error.
        Timber.e("onError:" + throwable.toString());
        Timber.e("Message error:" + throwable.getMessage());
    }
}
