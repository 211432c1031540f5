/*
 * Callbacks a host provides to play a track from a list, queue or append tracks, add them to a
 * playlist, and download a track.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

public interface TrackQueueActions {

    void playTrackFromList(MTrack track, List<MTrack> tracks);
    void addTracksToQueue(List<MTrack> tracks);
    void appendToQueue(MTrack track);
    void addTracksToPlaylist(List<MTrack> tracks);
    void downloadTrack(MTrack track);
}
