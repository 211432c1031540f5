package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

/**
 * Palette callback that re-blurs the artwork, stores the palette in lastPalette, then tells
 * artworkCallback. Nothing happens, lastPalette included, while blurringView is null.
 */
final class ArtworkPaletteCallback implements PaletteListener {
  final ArtworkFragment fragment;

  ArtworkPaletteCallback(ArtworkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPalette(android.support.v7.graphics.Palette palette) {
    if (this.fragment.blurringView != null) {
      this.fragment.blurringView.setBlurredView(this.fragment.ivArtWork);
      this.fragment.blurringView.invalidate();

      // Stored before the listener runs, so onPaletteChanged can already read the new lastPalette.
      this.fragment.lastPalette = palette;
      if (this.fragment.artworkCallback != null) {
        this.fragment.artworkCallback.onPaletteChanged(palette, this.fragment.index);
      }
    }
  }
}
