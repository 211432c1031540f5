/*
 * Fills one local-playlist row once its track list has loaded: the artwork first, then the song
 * count. The new playlist layout gets artwork from the tracks' album art URIs and every other
 * layout gets a trending icon. It writes into the holder it was created with, whichever row that
 * holder shows when the tracks arrive.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.net.Uri;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.localmedia.TrackListCallback;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

final class TopTracksRowCallback implements TrackListCallback {
  final LocalPlaylistAdapter adapter;
  /**
   * The row whose artwork and stats text are set; it is fixed at construction.
   */
  final LocalPlaylistAdapter.PlaylistViewHolder holder;

  TopTracksRowCallback(LocalPlaylistAdapter adapter, LocalPlaylistAdapter.PlaylistViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onTracksLoaded(List<MLocalTrack> tracks) {
    // This follows the same layout rule as RecentTracksRowCallback, but other layouts get the
    // trending icon instead of the clock.
    if(adapter.itemLayoutId == R.layout.layout_new_local_playlist_item) {
      List<Uri> uris = com.pelnetor.cloud.player.localmedia.HistoryTrackLoader.getAlbumArtUris(tracks);
      // The same holder and URI list go to the adapter as in RecentTracksRowCallback, so both rows
      // build their artwork the same way.
      adapter.setPlaylistArtworkHistory(holder, uris);
    } else {
      adapter.setArtworkResource(holder.ivArtwork, R.drawable.ic_trending_up_black_48dp);
    }
    // tracks must not be null. An empty list still sets the stats text, with a count of 0.
    holder.tvPlaylistStats.setText(adapter.context.getResources()
          .getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size()));
  }
}
