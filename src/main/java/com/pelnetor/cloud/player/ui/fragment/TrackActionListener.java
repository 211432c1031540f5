/*
 * Callbacks for acting on local tracks: select one, play one within a list with optional shuffle,
 * or add a list to a playlist, the playing queue or the queue's bottom.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalTrack;

import java.util.List;

public interface TrackActionListener {

    void onTrackSelected(MLocalTrack localTrack);

    void playTrackInQueue(MLocalTrack localTrack, List<MLocalTrack> localTracks, boolean shuffle);

    void addToPlaylist(List<MLocalTrack> trackList);

    void addToPlayingQueue(List<MLocalTrack> trackList);

    void addTracksToBottomQueue(List<MLocalTrack> trackList);
}
