/*
 * Colours an album row from a palette by passing its menu button, album name, artist name and info
 * background to the adapter's applyPalette. Unlike AlbumPaletteApplyListener, it holds the adapter
 * and view holder directly instead of reaching them through a parent listener.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.graphics.Palette;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

final class AlbumPaletteFallbackListener implements PaletteListener {
  final LocalAlbumAdapter adapter;
  final LocalAlbumAdapter.LocalAlbumViewHolder holder;

  AlbumPaletteFallbackListener(LocalAlbumAdapter adapter, LocalAlbumAdapter.LocalAlbumViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

    @Override
  public final void onPalette(Palette palette) {
    adapter.applyPalette(palette, holder.ibMenu, holder.tvAlbumName, holder.tvAlbumArtistName, holder.infoBackground);
  }
}
