/*
 * Created per row by the artist row binder and set on that row, so each instance stays tied to one
 * holder. doClick passes the clicked view on, and the holder decides what the tap does.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced tap on an artist row goes to the holder's onClickArtistItem, and the base class drops
 * rapid repeats.
 */
final class ArtistItemClickListener extends DebouncingOnClickListener {
  final LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder;
  final LocalArtistAdapter.LocalArtistViewHolder holder;

  ArtistItemClickListener(LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder, LocalArtistAdapter.LocalArtistViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickArtistItem(view);
  }
}
