/*
 * Base RecyclerView adapter with a public MTrack field; as written it reports zero items, creates
 * a null holder, binds nothing, and uses each position as its item id.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelnetor.cloud.player.domain.model.MTrack;

public class BaseTrackAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public MTrack track = null;

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes whenever rows above it are added or removed.
        return position;
    }
}
