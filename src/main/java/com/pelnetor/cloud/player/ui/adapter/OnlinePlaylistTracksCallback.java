/*
 * Fills an online playlist row once its tracks have loaded: the song count, then the album artwork
 * or an icon, depending on the adapter's layout. LocalPlaylistAdapter creates it for rows in the
 * online range and passes the holder and the playlist, so the result goes to whatever that holder
 * shows when loading finishes.
 */
package com.pelnetor.cloud.player.ui.adapter;

import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.db.TracksLoadedCallback;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Receives the loaded tracks from OnlineDatabase.loadOnlineTracksAsync.
 */
final class OnlinePlaylistTracksCallback implements TracksLoadedCallback {

    final LocalPlaylistAdapter.PlaylistViewHolder holder;
    /**
     * Kept only for the favorites name check on icon layouts.
     */
    final MLocalPlaylist playlist;
    final LocalPlaylistAdapter adapter;


    OnlinePlaylistTracksCallback(LocalPlaylistAdapter adapter, LocalPlaylistAdapter.PlaylistViewHolder holder, MLocalPlaylist playlist) {
        this.adapter = adapter;
        this.holder = holder;
        this.playlist = playlist;
    }

    @Override
    public final void onTracksLoaded(List<MTrack> tracks) {
        // The count is passed twice: once to pick the plural form, once as the format argument.
        // Example: 1 picks the singular form, 12 the other form.
        holder.tvPlaylistStats.setText(adapter.context.getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size()));

        // This check comes first, so the new layout shows artworks even for the favorites
        // playlist.
        if (adapter.itemLayoutId == R.layout.layout_new_local_playlist_item) {
            adapter.setPlaylistArtworkHistory(holder, OnlineDatabase.getArtworkUris(tracks));
        } else if (TrackUtils.sanitize(playlist.playlistName).equals("favorite_tracks_name")) {
            adapter.setArtworkResource(holder.ivArtwork, R.drawable.ic_favorite_black_48dp);
        } else {
            // Any other online playlist in an icon layout gets the queue icon.
            adapter.setArtworkResource(holder.ivArtwork, R.drawable.ic_queue_music_black_48dp);
        }
    }
}
