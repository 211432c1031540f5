/*
 * Long-click handler for a playlist row. It passes the view to the holder's
 * onLongClickPlaylistItem and returns that result, which tells Android whether the long press was
 * consumed.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

final class PlaylistItemLongClickListener implements View.OnLongClickListener {
    final LocalPlaylistAdapter.PlaylistViewHolder holder;
    final LocalPlaylistAdapter$PlaylistViewHolder$$ViewBinder binder;

    PlaylistItemLongClickListener(LocalPlaylistAdapter$PlaylistViewHolder$$ViewBinder binder, LocalPlaylistAdapter.PlaylistViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        return holder.onLongClickPlaylistItem(view);
    }
}
