/*
 * RecyclerView holder for a playlist row that binds no child views and only keeps a reference to
 * its owning LocalPlaylistAdapter.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class LocalPlaylistPlainViewHolder extends RecyclerView.ViewHolder {

    final LocalPlaylistAdapter adapter;

    public LocalPlaylistPlainViewHolder(LocalPlaylistAdapter adapter, View itemView) {
        super(itemView);

        this.adapter = adapter;
    }
}
