/*
 * Data holder for a MediaStore album with its tracks, plus a name comparator for sorting album
 * lists.
 */
package com.pelnetor.cloud.player.domain.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * An album of the device's MediaStore. An albumArtistId of -1 marks various artists.
 */
public class MLocalAlbum extends MBase {
    public long albumId;
    public String albumName;
    public String albumArtistName;
    public long albumArtistId;
    public int trackCount;
    public int year;
    /**
     * Starts empty rather than null, so callers can add tracks straight away.
     */
    public List<MLocalTrack> localTracks = new ArrayList<>();

    /**
     * Orders albums by name, ignoring case.
     */
    public static class MLocalAlbumComparator implements Comparator<MLocalAlbum> {
        @Override
        public int compare(MLocalAlbum lhs, MLocalAlbum rhs) {
            // String.valueOf turns a null name into "null", so such an album sorts as that word
            // instead of throwing.
            return String.valueOf(lhs.albumName).compareToIgnoreCase(String.valueOf(rhs.albumName));
        }
    }
}
