package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

/**
 * onTrackItemClick receives both the clicked view and the row's itemView.
 */
public interface LocalTrackListener {
    void onTrackItemClick(View view, View itemView, MLocalTrack track, int position);

    void onTrackMove(MLocalTrack track, int fromPosition, int toPosition);
}
