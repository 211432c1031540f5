package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

/**
 * onTrackMenuClick receives both the clicked view and the row's itemView.
 */
public interface LocalTrackListener {
    void onTrackMenuClick(View view, View itemView, MLocalTrack track, int position);

    void onTrackClick(MLocalTrack track, int position, int adapterPosition);
}
