package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pelnetor.melocloud.pro.R;

public class LocalPlaylistAdapter$PlaylistViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.playlist_root_layout) FrameLayout flRootView;
    @Bind(R.id.iv_artwork) ImageView ivArtwork;
    @Bind(R.id.ib_menu) ImageButton ibMenu;
    @Bind(R.id.tv_playlist_name) TextView tvPlaylistName;
    @Bind(R.id.tv_playlist_stats) TextView tvPlaylistStats;

    /**
     * Index into the adapter's playlists, set on every bind.
     */
    int position;

    final LocalPlaylistAdapter adapter;

    public LocalPlaylistAdapter$PlaylistViewHolder(LocalPlaylistAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.playlist_root_layout)
    public void onClickPlaylistItem(View view) {
        if (adapter.playlistListener != null) {
            adapter.playlistListener.onPlaylistItemClick(adapter.playlists.get(position), position);
        }
    }

    @OnLongClick(R.id.playlist_root_layout)
    public boolean onLongClickPlaylistItem(View view) {
        return adapter.longClickListener != null && adapter.longClickListener.onItemLongClick(position);
    }

    @OnClick(R.id.ib_menu)
    public void onClickPlaylistMenuIcon(View view) {
        if (adapter.playlistListener != null) {
            adapter.playlistListener.onPlaylistMenuClick(view, adapter.playlists.get(position));
        }
    }
}
