/*
 * Receives the outcome of a Picasso image load for ArtworkFragment. It tells the fragment's
 * artworkCallback, when one is set, to refresh on both success and failure.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.squareup.picasso.Callback;

final class ArtworkLoadCallback implements Callback {
    final ArtworkFragment fragment;

    ArtworkLoadCallback(ArtworkFragment artworkFragment) {
        this.fragment = artworkFragment;
    }

    @Override
    public final void onSuccess() {
        if(fragment.artworkCallback != null){
            fragment.artworkCallback.onArtworkRefresh();
        }
    }

    @Override
    public final void onError() {
        if(fragment.artworkCallback != null){
            fragment.artworkCallback.onArtworkRefresh();
        }
        // Only onError() goes on to call loadArtwork, using the track's album and the same views.
        if (fragment.track != null) {
            fragment.loadArtwork(fragment.track.album, fragment.ivArtWork, fragment.blurringView);
        }
    }
}
