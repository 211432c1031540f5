/*
 * Data holder for a MediaStore artist with its tracks, plus a comparator for sorting artists by
 * name.
 */
package com.pelnetor.cloud.player.domain.model;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * An artist of the device's MediaStore.
 */
public class MLocalArtist extends MBase {
    public long artistId;
    public String artistName;
    public int trackCount;
    public int albumCount;
    public List<MLocalTrack> localTracks = new ArrayList<>();

    /**
     * Orders artists by name, ignoring case.
     */
    public static class MLocalArtistComparator implements Comparator<MLocalArtist> {
        @Override
        public int compare(MLocalArtist lhs, MLocalArtist rhs) {
            // A null name becomes "null" through String.valueOf and sorts as that word instead of
            // throwing.
            return String.valueOf(lhs.artistName).compareToIgnoreCase(String.valueOf(rhs.artistName));
        }
    }
}
