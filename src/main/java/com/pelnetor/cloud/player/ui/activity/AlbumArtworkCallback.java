/*
 * Picasso completion callback for the album detail cover image. Either outcome resumes the
 * activity's postponed transition on its image view, and a failed load also applies the album
 * placeholder and starts an online track search.
 */
package com.pelnetor.cloud.player.ui.activity;

import com.pelnetor.cloud.player.image.PlaceholderResources;

final class AlbumArtworkCallback implements com.squareup.picasso.Callback {

    final AlbumDetailActivity activity;

    AlbumArtworkCallback(AlbumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.scheduleStartPostponedTransition(activity.mImageView);
    }

    @Override
    public void onError() {
        // Runs before the fallback work, so a failed load does not leave the postponed transition
        // waiting.
        activity.scheduleStartPostponedTransition(activity.mImageView);
        // Shows the album placeholder first, then asks iTunes for a cover to replace it.
        activity.applyPlaceholder(PlaceholderResources.getAlbumPlaceholder());
        activity.searchTracksOnline();
    }
}
