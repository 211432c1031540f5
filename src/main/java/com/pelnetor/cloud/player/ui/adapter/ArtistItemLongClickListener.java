/*
 * Forwards a long press on an artist row to the row's view holder. The holder's
 * onLongClickArtistItem result is returned to Android, where true marks the press as consumed and
 * no click follows.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

final class ArtistItemLongClickListener implements View.OnLongClickListener {
  final LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder;
  final LocalArtistAdapter.LocalArtistViewHolder holder;

  ArtistItemLongClickListener(LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder, LocalArtistAdapter.LocalArtistViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final boolean onLongClick(View view) {
    return holder.onLongClickArtistItem(view);
  }
}
