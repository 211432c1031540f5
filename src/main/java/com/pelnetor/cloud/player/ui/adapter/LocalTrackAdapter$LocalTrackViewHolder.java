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

public class LocalTrackAdapter$LocalTrackViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.track_root_layout) FrameLayout flRootView;
    @Bind(R.id.iv_artwork) ImageView ivArtwork;
    @Bind(R.id.tv_track_number) TextView tvTrackNumber;
    @Bind(R.id.tv_track_name) TextView tvTrackName;
    @Bind(R.id.tv_track_artist) TextView tvTrackArtist;
    @Bind(R.id.tv_duration) TextView tvDuration;
    @Bind(R.id.ib_menu) ImageButton ibMenu;

    /**
     * Index into adapter.tracks, set by onBindViewHolder.
     */
    int position;

    final LocalTrackAdapter adapter;

    public LocalTrackAdapter$LocalTrackViewHolder(LocalTrackAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.track_root_layout)
    public void onClickTrackItem(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onTrackClick(adapter.tracks.get(position), position, getAdapterPosition());
        }
    }

    @OnLongClick(R.id.track_root_layout)
    public boolean onLongClickTrackItem(View view) {
        return adapter.allowMultiSelect && adapter.multiSelectCallback != null
                && adapter.multiSelectCallback.onLocalTrackLongPressed(position, getAdapterPosition());
    }

    @OnClick(R.id.ib_menu)
    public void onClickMenuIcon(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onTrackMenuClick(view, itemView, adapter.tracks.get(position), position);
        }
    }
}
