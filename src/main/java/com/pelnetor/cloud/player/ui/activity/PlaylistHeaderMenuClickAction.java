/*
 * Butter Knife debounced click handler for the playlist header view holder that passes the clicked
 * view to the holder's onClickMenuMore. DebouncingOnClickListener suppresses rapid repeat clicks
 * before doClick is reached.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PlaylistHeaderMenuClickAction
extends DebouncingOnClickListener {
    final PlaylistDetailActivity$PlayListHeaderViewHolder$$ViewBinder binder;
    final PlaylistDetailActivity$PlayListHeaderViewHolder holder;

    PlaylistHeaderMenuClickAction(PlaylistDetailActivity$PlayListHeaderViewHolder$$ViewBinder playlistDetailActivity$PlayListHeaderViewHolder$$ViewBinder, PlaylistDetailActivity$PlayListHeaderViewHolder playlistDetailActivity$PlayListHeaderViewHolder) {
        this.binder = playlistDetailActivity$PlayListHeaderViewHolder$$ViewBinder;
        this.holder = playlistDetailActivity$PlayListHeaderViewHolder;
    }

    @Override
    public final void doClick(View view) {
        this.holder.onClickMenuMore(view);
    }
}
