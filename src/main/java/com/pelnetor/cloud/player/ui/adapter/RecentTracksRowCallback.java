/*
 * Fills one local-playlist row once its track list has loaded: the song count and, depending on
 * the adapter's row layout, artwork made from the tracks' album art or a fixed clock icon. It
 * writes into the holder it was created with, whichever row that holder shows by the time the
 * tracks arrive.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.net.Uri;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.TrackListCallback;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

final class RecentTracksRowCallback implements TrackListCallback {
  /**
   * Used for its context, its itemLayoutId and its two artwork setters.
   */
  final LocalPlaylistAdapter adapter;
  final LocalPlaylistAdapter.PlaylistViewHolder holder;

  RecentTracksRowCallback(LocalPlaylistAdapter adapter, LocalPlaylistAdapter.PlaylistViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onTracksLoaded(List<MLocalTrack> tracks) {
    // tracks must not be null. Its size both picks the plural form and fills in the count; in
    // English 1 gives the singular and 3 the plural.
    holder.tvPlaylistStats.setText(adapter.context.getResources()
          .getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size()));
    // Only the new playlist layout builds artwork from the tracks' artwork URIs. Every other
    // layout gets the fixed clock icon.
    if(adapter.itemLayoutId == R.layout.layout_new_local_playlist_item) {
      // The tracks' album art URIs go to setPlaylistArtworkHistory together with this row's
      // holder.
      List<Uri> uris = com.pelnetor.cloud.player.localmedia.HistoryTrackLoader.getAlbumArtUris(tracks);
      adapter.setPlaylistArtworkHistory(holder, uris);
    } else {
      adapter.setArtworkResource(holder.ivArtwork, R.drawable.ic_clock_black_48dp);
    }
  }
}
