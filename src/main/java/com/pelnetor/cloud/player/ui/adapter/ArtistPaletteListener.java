/*
 * Receives an asynchronously generated palette and, through ArtistRowArtworkCallback, colours an
 * artist row's menu button, name, stats text and info background. It makes the same call as
 * ArtistPaletteFallbackListener.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.graphics.Palette;

final class ArtistPaletteListener implements Palette.PaletteAsyncListener {
  final ArtistRowArtworkCallback parent;

  ArtistPaletteListener(ArtistRowArtworkCallback parent) {
    this.parent = parent;
  }

  @Override
    public final void onGenerated(Palette palette) {
    parent.adapter.applyPalette(palette, parent.holder.ibMenu, parent.holder.tvArtistName,
        parent.holder.tvArtistStats, parent.holder.infoBackground);
  }
}
