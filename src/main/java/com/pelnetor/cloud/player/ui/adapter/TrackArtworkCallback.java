/*
 * Picasso callback attached to a local track row's first artwork load. A successful load is left
 * alone. A failed load starts a second request through the album Picasso instance, built with an
 * AlbumArtRequestHandler, into the same holder's ivArtwork. The second request passes a null
 * callback, so if it also fails the chain stops at the placeholder.
 */
package com.pelnetor.cloud.player.ui.adapter;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.image.AlbumArtRequestHandler;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.squareup.picasso.RequestCreator;

final class TrackArtworkCallback implements com.squareup.picasso.Callback {
    final MLocalTrack track;
    final LocalTrackAdapter.LocalTrackViewHolder holder;
    final LocalTrackAdapter adapter;

    TrackArtworkCallback(LocalTrackAdapter adapter, MLocalTrack track, LocalTrackAdapter.LocalTrackViewHolder holder) {
        this.adapter = adapter;
        this.track = track;
        this.holder = holder;
    }

    /**
     * Does nothing; only onError() starts a further load.
     */
    @Override
    public final void onSuccess() {}

    // falls back to the album art of the track
    @Override
    public final void onError() {
        RequestCreator request = PicassoProvider.getAlbumPicasso(adapter.context, AlbumArtRequestHandler.create(adapter.context)).load(ArtworkUris.buildAlbumUri(track.album));
        // fit() scales the image to the ImageView's measured size, so Picasso waits for layout
        // before it decodes.
        request.fit();
        request.centerCrop().error(
                PlaceholderResources.getAlbumSongPlaceholder()).placeholder(PlaceholderResources.getAlbumSongPlaceholder()).into(holder.ivArtwork, null);
    }
}
