/*
 * Created per row by the album row binder and set on the row's root layout, so each instance stays
 * tied to one holder. doClick passes the clicked view on, and the holder acts on the album
 * position it was last bound to.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * A debounced tap on an album row goes to the holder's onClickAlbumItem, and the base class drops
 * rapid repeats.
 */
final class AlbumItemClickListener extends DebouncingOnClickListener {
  final LocalAlbumAdapter$LocalAlbumViewHolder$$ViewBinder binder;
  final LocalAlbumAdapter.LocalAlbumViewHolder holder;

  AlbumItemClickListener(LocalAlbumAdapter$LocalAlbumViewHolder$$ViewBinder binder, LocalAlbumAdapter.LocalAlbumViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickAlbumItem(view);
  }
}
