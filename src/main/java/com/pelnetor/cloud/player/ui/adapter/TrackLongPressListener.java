package com.pelnetor.cloud.player.ui.adapter;

/**
 * Told of a long press on a track row, which starts the selection
 */
public interface TrackLongPressListener {
    /**
     * The row's adapter ignores the returned value.
     */
    boolean onTrackLongPressed(int position);
}
