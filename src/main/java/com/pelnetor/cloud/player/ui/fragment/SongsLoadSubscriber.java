/*
 * Receives the loaded local tracks for SongsFragment and replaces the fragment's list with them.
 * After the swap it highlights the queue's current track, refreshes the adapter and updates the
 * empty state. Completion and errors do nothing.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.service.PlayerQueue;

import java.util.List;

import rx.Observer;

final class SongsLoadSubscriber implements Observer<List<MLocalTrack>> {
    final SongsFragment fragment;

    SongsLoadSubscriber(SongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onNext(final List<MLocalTrack> newTracks) {
        // A null emission leaves the current list and views untouched.
        if (newTracks != null) {
            this.fragment.tracks.clear();
            this.fragment.tracks.addAll(newTracks);
            this.fragment.highlightTrack(PlayerQueue.getInstance().getCurrentTrack());
            this.fragment.wrapperAdapter.notifyDataSetChanged();
            this.fragment.updateEmptyState();
        }
    }

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable throwable) {

    }
}
