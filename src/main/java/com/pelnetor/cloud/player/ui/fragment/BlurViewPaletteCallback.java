package com.pelnetor.cloud.player.ui.fragment;

import android.widget.ImageView;

import com.pelnetor.cloud.player.ui.customview.BlurringView;
import com.pelnetor.cloud.player.ui.palette.PaletteListener;

/**
 * Variant that blurs a given view pair instead of the fragment's fields. The null check is on the
 * captured blurringView, which may differ from fragment.blurringView.
 */
final class BlurViewPaletteCallback implements PaletteListener {
  final ArtworkFragment fragment;
  final BlurringView blurringView;
  final ImageView artworkView;

  BlurViewPaletteCallback(ArtworkFragment fragment, BlurringView blurringView,
                          ImageView artworkView) {
    this.fragment = fragment;
    this.blurringView = blurringView;
    this.artworkView = artworkView;
  }

  @Override
  public final void onPalette(android.support.v7.graphics.Palette palette) {
    // With a null blurringView nothing happens, so lastPalette and the listener keep the previous
    // palette.
    if (this.blurringView != null) {
      this.blurringView.setBlurredView(this.artworkView);
      this.blurringView.invalidate();

      // Stored before the listener runs, so onPaletteChanged sees the new lastPalette.
      this.fragment.lastPalette = palette;
      if (this.fragment.artworkCallback != null) {
        this.fragment.artworkCallback.onPaletteChanged(palette, this.fragment.index);
      }
    }
  }
}
