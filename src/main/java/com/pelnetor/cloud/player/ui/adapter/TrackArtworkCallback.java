package com.pelnetor.cloud.player.ui.adapter;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.image.AlbumArtRequestHandler;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.squareup.b.bb;

/**
 * Tries another artwork source for a local track row, loading into the holder captured at
 * construction.
 */
final class TrackArtworkCallback implements com.squareup.b.m {
    final MLocalTrack track;
    final LocalTrackAdapter$LocalTrackViewHolder holder;
    final LocalTrackAdapter adapter;

    TrackArtworkCallback(LocalTrackAdapter adapter, MLocalTrack track, LocalTrackAdapter$LocalTrackViewHolder holder) {
        this.adapter = adapter;
        this.track = track;
        this.holder = holder;
    }

    /**
     * Does nothing; only b() starts a further load.
     */
    @Override
    public final void a() {}

    // falls back to the album art of the track
    @Override
    public final void b() {
        // Uses a separate Picasso instance with AlbumArtRequestHandler and the same placeholder as
        // the first attempt.
        bb request = PicassoProvider.getAlbumPicasso(adapter.context, AlbumArtRequestHandler.create(adapter.context)).a(ArtworkUris.albumArtUri(track.album));
        request.a = true;
        request.a().b(
                PlaceholderResources.getAlbumSongPlaceholder()).a(PlaceholderResources.getAlbumSongPlaceholder()).a(holder.ivArtwork, null);
    }
}
