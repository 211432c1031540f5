/*
 * Data holder for one library track with its MediaStore tags and artwork uri, plus a title
 * comparator; trackNumber packs the CD into its thousands, so CD 2 track 5 is 2005.
 */
package com.pelnetor.cloud.player.domain.model;

import android.net.Uri;

import java.util.Comparator;

/**
 * A track of the device's MediaStore; in an online playlist row it wraps the online track in
 * mTrack.
 */
public class MLocalTrack extends MBase {
    public long id;
    public String localUrl;
    public String title;
    public String artist;
    public long artistId;
    public String album;
    public long albumId;
    public long duration;
    /**
     * CD number * 1000 + track number.
     */
    public int trackNumber;
    public int year;
    public String composer;
    public String genre;
    public String comment;
    public Uri artworkUri;
    public MTrack mTrack;

    /**
     * Orders tracks by title, ignoring case.
     */
    public static class MLocalTrackComparator implements Comparator<MLocalTrack> {
        @Override
        public int compare(MLocalTrack lhs, MLocalTrack rhs) {
            // Titles compare without regard to case; a null title is compared as the word "null".
            return String.valueOf(lhs.title).compareToIgnoreCase(String.valueOf(rhs.title));
        }
    }
}
