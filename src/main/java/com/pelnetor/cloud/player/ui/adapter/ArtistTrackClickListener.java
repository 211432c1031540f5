package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced tap on an artist row goes to the holder's onClickTrackItem, and the base class drops
 * rapid repeats.
 */
final class ArtistTrackClickListener extends DebouncingOnClickListener {
  final LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder;
  final LocalArtistAdapter.LocalArtistViewHolder holder;

  ArtistTrackClickListener(LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder, LocalArtistAdapter.LocalArtistViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickTrackItem(view);
  }
}
