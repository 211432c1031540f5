/*
 * Click handler for a playlist row's menu icon. ButterKnife's DebouncingOnClickListener filters
 * out rapid repeats, and doClick hands the view to the holder's onClickPlaylistMenuIcon.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlaylistMenuClickListener extends DebouncingOnClickListener {

    final LocalPlaylistAdapter.PlaylistViewHolder holder;
    final LocalPlaylistAdapter$PlaylistViewHolder$$ViewBinder binder;

    PlaylistMenuClickListener(LocalPlaylistAdapter$PlaylistViewHolder$$ViewBinder binder, LocalPlaylistAdapter.PlaylistViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final void doClick(View view) {
        holder.onClickPlaylistMenuIcon(view);
    }
}
