/*
 * Events from the playing queue list: an item moved, dismissed or swiped by position, and a track
 * row tapped.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.view.View;

import com.pelnetor.cloud.player.domain.model.MTrack;

public interface PlayingQueueCallback {
    void onItemMoved(int fromPos, int toPos);
    void onItemDismissed(int pos);
    void onItemSwiped(int pos);
    void onTrackItemClicked(View v, MTrack track, int pos);
}
