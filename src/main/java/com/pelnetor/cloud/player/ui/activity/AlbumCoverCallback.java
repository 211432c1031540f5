package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.image.PlaceholderResources;

/**
 * Behaves the same as AlbumArtworkCallback: both methods resume the postponed transition, and the
 * second also sets the placeholder and queries iTunes.
 */
final class AlbumCoverCallback implements com.squareup.picasso.Callback {

    final AlbumDetailActivity activity;

    AlbumCoverCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

    @Override
    public void onError() {
        activity.scheduleStartPostponedTransition(activity.mImageView);
        activity.applyPlaceholder(PlaceholderResources.getAlbumPlaceholder());
        activity.searchTracksOnline();
    }

}
