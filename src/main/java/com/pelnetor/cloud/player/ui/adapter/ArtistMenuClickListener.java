/*
 * Routes taps on an artist row's menu icon to the holder's onClickMenuIcon. The call goes through
 * Butter Knife's DebouncingOnClickListener, which discards rapid repeat clicks before doClick
 * runs.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ArtistMenuClickListener extends DebouncingOnClickListener {
  final LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder;
  final LocalArtistAdapter.LocalArtistViewHolder holder;

  ArtistMenuClickListener(LocalArtistAdapter$LocalArtistViewHolder$$ViewBinder binder, LocalArtistAdapter.LocalArtistViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickMenuIcon(view);
  }
}
