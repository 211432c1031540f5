package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.ui.palette.PaletteListener;

/**
 * Same as ArtworkPaletteCallback but leaves lastPalette untouched, so palettes from this path never
 * change it.
 */
final class BlurPaletteCallback implements PaletteListener {
  final ArtworkFragment fragment;

  BlurPaletteCallback(ArtworkFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPalette(android.support.v7.graphics.Palette palette) {
    if (this.fragment.blurringView != null) {
      this.fragment.blurringView.setBlurredView(this.fragment.ivArtWork);
      this.fragment.blurringView.invalidate();

      if (this.fragment.artworkCallback != null) {
        this.fragment.artworkCallback.onPaletteChanged(palette, this.fragment.index);
      }
    }
  }
}
