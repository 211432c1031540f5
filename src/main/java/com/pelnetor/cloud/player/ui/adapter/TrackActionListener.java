package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MTrack;

/**
 * Callback for actions triggered on the track
 */
public interface TrackActionListener {
    void onTrackItemClicked(View view, MTrack track);
    /**
     * Only the new position is reported, so callers needing the old one must keep it.
     */
    void onTrackPositionChanged(MTrack track, int newPosition);
}
