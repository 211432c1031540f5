/*
 * Picasso callback for an artist row's artwork load. Either outcome builds a palette from the
 * bitmap shown in ivArtwork: the loaded image on success, the failure image on error. Each outcome
 * uses its own listener. Palette.generate works asynchronously, and each listener is given this
 * callback to reach adapter and holder.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;

/**
 * Both callbacks recolour the row from the bitmap currently in ivArtwork.
 */
final class ArtistRowArtworkCallback implements com.squareup.picasso.Callback {
  final LocalArtistAdapter adapter;
  final LocalArtistAdapter.LocalArtistViewHolder holder;

  ArtistRowArtworkCallback(LocalArtistAdapter adapter, LocalArtistAdapter.LocalArtistViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public final void onSuccess() {
    // ivArtwork must hold a BitmapDrawable whenever either callback runs, or the cast throws.
    Palette.from(((BitmapDrawable) holder.ivArtwork.getDrawable()).getBitmap()).generate(new ArtistPaletteListener(this));
  }

  @Override
  public final void onError() {
    Palette.from(((BitmapDrawable) holder.ivArtwork.getDrawable()).getBitmap()).generate(new ArtistPaletteFallbackListener(this));
  }
}
