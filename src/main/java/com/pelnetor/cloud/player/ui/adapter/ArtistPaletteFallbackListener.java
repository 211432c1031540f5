/*
 * Receives the result of Palette's asynchronous generation for an artist row. Through
 * ArtistRowArtworkCallback, it has the adapter colour the row's menu button, artist name, stats
 * text and info background.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.graphics.Palette;

final class ArtistPaletteFallbackListener implements Palette.PaletteAsyncListener {
  final ArtistRowArtworkCallback parent;

  ArtistPaletteFallbackListener(ArtistRowArtworkCallback parent) {
    this.parent = parent;
  }

  @Override
    public final void onGenerated(Palette palette) {
    parent.adapter.applyPalette(palette, parent.holder.ibMenu, parent.holder.tvArtistName,
        parent.holder.tvArtistStats, parent.holder.infoBackground);
  }
}
