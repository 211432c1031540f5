/*
 * Applies a generated palette to an album row's menu button, album name, artist name and info
 * background. It reaches the adapter and view holder through the ArtworkPaletteListener that
 * created it.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.graphics.Palette;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

final class AlbumPaletteApplyListener implements PaletteListener {
  final ArtworkPaletteListener parent;

  AlbumPaletteApplyListener(ArtworkPaletteListener parent) {
    this.parent = parent;
  }

    @Override
  public final void onPalette(Palette palette) {
    parent.target.adapter.applyPalette(palette, parent.target.holder.ibMenu, parent.target.holder.tvAlbumName,
        parent.target.holder.tvAlbumArtistName, parent.target.holder.infoBackground);
  }
}
