/*
 * Routes taps on an album row's menu icon to the holder's onClickMenuIcon. The call goes through
 * Butter Knife's DebouncingOnClickListener, which discards rapid repeat clicks before doClick
 * runs.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AlbumMenuClickListener extends DebouncingOnClickListener {
  final LocalAlbumAdapter$LocalAlbumViewHolder$$ViewBinder binder;
  final LocalAlbumAdapter.LocalAlbumViewHolder holder;

  AlbumMenuClickListener(LocalAlbumAdapter$LocalAlbumViewHolder$$ViewBinder binder, LocalAlbumAdapter.LocalAlbumViewHolder holder) {
    this.binder = binder;
    this.holder = holder;
  }

  @Override
  public final void doClick(View view) {
    holder.onClickMenuIcon(view);
  }
}
