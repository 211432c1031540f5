/*
 * Receives the tracks loaded for a playlist chosen from the popup menu and hands them to the
 * fragment's listener for adding to a playlist.
 */
package com.pelnetor.cloud.player.ui.fragment;

import com.pelnetor.cloud.player.db.TracksLoadedCallback;
import com.pelnetor.cloud.player.domain.model.MTrack;

import java.util.List;

/**
 * Bridges the playlist popup menu to the track loader. Once the tracks of the chosen playlist are
 * loaded, they are offered for adding to a playlist.
 */
final class AddOnlineTracksToPlaylistCallback implements TracksLoadedCallback {
    /**
     * The fragment and its listener are looked up through this when loading ends, not captured
     * when it begins.
     */
    final PlaylistPopupMenuListener menuListener;

    AddOnlineTracksToPlaylistCallback(final PlaylistPopupMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Passes the loaded list unchanged to the fragment's listener. Nothing is filtered or copied
     * here.
     */
    @Override
    public final void onTracksLoaded(final List<MTrack> tracks) {
        this.menuListener.fragment.listener.addTracksToPlaylist(tracks);
    }
}
