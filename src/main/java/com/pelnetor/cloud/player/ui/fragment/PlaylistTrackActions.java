/*
 * Operations a host provides for playlists and their tracks: renaming local or online playlists,
 * adding tracks to a playlist or the queue, and playing tracks next. Local tracks and general
 * tracks each get their own method.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

public interface PlaylistTrackActions {

    void renameLocalPlaylist(MLocalPlaylist playlist);
    void addTracksToQueue(List<MTrack> tracks);
    void renameOnlinePlaylist(MLocalPlaylist playlist);
    void addLocalTracksToPlaylist(List<MLocalTrack> tracks);
    void addTracksToPlaylist(List<MTrack> tracks);
    void playLocalTracksNext(List<MLocalTrack> tracks);
    void playTracksNext(List<MTrack> tracks);
}
