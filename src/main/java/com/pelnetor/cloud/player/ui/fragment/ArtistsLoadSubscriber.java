/*
 * Feeds the artist loader's output into ArtistsFragment: each non-null emission is appended to the
 * fragment's artists list without clearing it first, and the ad wrapper is redrawn. Completion and
 * errors are ignored.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalArtist;

import java.util.List;

import rx.Observer;

final class ArtistsLoadSubscriber implements Observer<List<MLocalArtist>> {
    final ArtistsFragment fragment;

    ArtistsLoadSubscriber(ArtistsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onNext(List<MLocalArtist> artists) {
        if (artists != null) {
            this.fragment.artists.addAll(artists);
            this.fragment.adAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }
}
