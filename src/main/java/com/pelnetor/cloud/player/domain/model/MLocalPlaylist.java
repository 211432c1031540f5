/*
 * Data holder for a playlist row with its tracks, plus a case-insensitive name comparator.
 */
package com.pelnetor.cloud.player.domain.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A playlist: a MediaStore playlist, an auto playlist (negative id) or an online playlist
 * (isLocal false).
 */
public class MLocalPlaylist extends MBase {
    public long id;
    public String playlistName;
    public String playlistPath;
    /**
     * Defaults to true, so only online playlists need to set it.
     */
    public boolean isLocal = true;
    public List<MLocalTrack> localTracks = new ArrayList<>();

    /**
     * Orders playlists by name, ignoring case.
     */
    public static class MLocalPlaylistComparator implements Comparator<MLocalPlaylist> {
        @Override
        public int compare(MLocalPlaylist lhs, MLocalPlaylist rhs) {
            // A null name is compared as "null" instead of throwing, and "abc" and "ABC" compare
            // equal.
            return String.valueOf(lhs.playlistName).compareToIgnoreCase(String.valueOf(rhs.playlistName));
        }
    }
}
