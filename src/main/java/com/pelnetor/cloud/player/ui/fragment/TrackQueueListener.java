/*
 * Lets a fragment hand a track list to its host activity, to go into a playlist, play next, or be
 * appended to the end of the queue.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.List;

public interface TrackQueueListener {
    public void addLocalTracksToPlaylist(List<MLocalTrack> tracks);
    public void playLocalTracksNext(List<MLocalTrack> tracks);
    public void addTracksToBottomQueue(List<MLocalTrack> tracks);
}
