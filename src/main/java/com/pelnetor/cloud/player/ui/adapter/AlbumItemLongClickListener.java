/*
 * Forwards a long press on an album row to the row's view holder. The holder's
 * onLongClickAlbumItem result is returned to Android, where true marks the press as consumed and
 * no click follows.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

final class AlbumItemLongClickListener implements View.OnLongClickListener {
  final LocalAlbumAdapter$LocalAlbumViewHolder$$ViewBinder binder;
  final LocalAlbumAdapter.LocalAlbumViewHolder holder;

  AlbumItemLongClickListener(LocalAlbumAdapter$LocalAlbumViewHolder$$ViewBinder binder, LocalAlbumAdapter.LocalAlbumViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final boolean onLongClick(View view) {
    return holder.onLongClickAlbumItem(view);
  }
}
