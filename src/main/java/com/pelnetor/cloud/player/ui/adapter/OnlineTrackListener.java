/*
 * Two callbacks an online track row reports to: one for the menu button with the tapped view, one
 * for the row with its position.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MTrack;

/**
 * Callback for taps on an online track row and on its menu button
 */
public interface OnlineTrackListener {
    void onTrackMenuClicked(View view, MTrack track);
    /**
     * A tap on the row, with the track's position in the list.
     */
    void onTrackClicked(MTrack track, int position);
}
